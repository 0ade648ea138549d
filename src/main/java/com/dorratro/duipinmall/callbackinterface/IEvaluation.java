/*
 * Callback that passes a single int state value to its implementer.
 */
package com.dorratro.duipinmall.callbackinterface;

public interface IEvaluation {
    void state(int state);  //评论的状态
}
