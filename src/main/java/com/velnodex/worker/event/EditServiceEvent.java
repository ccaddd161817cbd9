/*
 * Empty marker event with no fields; only its type tells it apart.
 */
package com.velnodex.worker.event;

public class EditServiceEvent {

    public EditServiceEvent(){

    }
}
