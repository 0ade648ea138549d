// Stand-in for DialogUI (com.dou361.dialogui), written for this project from its callers; not the library's code.
package com.dou361.dialogui.config;

/**
 * Colours the dialogs use; callers may change them before showing a dialog.
 */
public class DialogConfig {

    /** Item and cancel text of the iOS-style sheet. */
    public static int iosBtnColor = 0xFF1E88E5;
    /** Item text of the material sheet and the single-choice dialog. */
    public static int mdBtnColor = 0xFF009688;
    /** Text typed into input dialogs. */
    public static int inputTxtColor = 0xFF333333;
    /** Dialog titles. */
    public static int titleTxtColor = 0xFF000000;
    /** Dialog messages. */
    public static int msgTxtColor = 0xFF666666;
}
