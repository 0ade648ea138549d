// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer follows the pull. Only the style the project names is here.
 */
public enum SpinnerStyle {
    Scale
}
