package com.zennevo.popwindow;

/**
 * A menu item of the popup: its text.
 */
public class PopItemAction {
    private final CharSequence mText;

    /**
     * The PopUp style never reads this text; Builder.addItemAction does not keep the action.
     */
    public PopItemAction(CharSequence text) {
        mText = text;
    }

    public CharSequence getText() {
        return mText;
    }
}
