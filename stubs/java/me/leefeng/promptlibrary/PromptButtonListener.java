// Stand-in for promptlibrary (me.leefeng.promptlibrary), written for this project from its callers; not the library's code.
package me.leefeng.promptlibrary;

/**
 * Told when a {@link PromptButton} of a {@link PromptDialog} is tapped.
 */
public interface PromptButtonListener {

    void onClick(PromptButton button);
}
