package com.dorratro.duipinmall.ui.me;

/**
 * MeFragment's "帮助" entry: the 帮助与客服 page.
 */
public class HelpActivity extends com.dorratro.duipinmall.activity.user.tools.help.HelpActivity {
}
