/*
 * Stand-in for the Fragmentation library (not served at a support-era version): the horizontal
 * slide animator. The stand-in does not animate (every id stays 0), fragments switch at once.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
