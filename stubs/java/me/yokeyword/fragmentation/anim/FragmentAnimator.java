/*
 * Stand-in for the Fragmentation library (not served at a support-era version): the transition
 * animations of a fragment stack. Only the animation resource ids are kept; 0 means no animation.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;
}
