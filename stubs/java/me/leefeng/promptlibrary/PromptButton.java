// Stand-in for promptlibrary (me.leefeng.promptlibrary), written for this project from its callers; not the library's code.
package me.leefeng.promptlibrary;

/**
 * A button of a {@link PromptDialog}: its text and the listener told of a tap (may be null).
 */
public class PromptButton {

    private String mText;
    private PromptButtonListener mListener;

    public PromptButton(String text, PromptButtonListener listener) {
        mText = text;
        mListener = listener;
    }

    public String getText() {
        return mText;
    }

    PromptButtonListener getListener() {
        return mListener;
    }
}
