package com.dorratro.duipinmall.activity.user;

import com.dorratro.duipinmall.activity.user.property.integral.help.IntegralHelpActivity;

/**
 * The points rules ("规则" on the points screens): the 积分说明 page, which lists the help-center
 * entries.
 */
public class InstructionActivity extends IntegralHelpActivity {
}
