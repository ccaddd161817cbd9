/*
 * Empty marker event with no fields; only its type carries meaning.
 */
package com.velnodex.worker.event;

public class ChooseServiceEvent {

    public ChooseServiceEvent() {
    }
}
