/*
 * Payload whose payPoint is set by JniHelper.c and whose msg is set by JniHelper.s; the other
 * field keeps its default.
 */
package com.dranorel.common;

/**
 *
 * Title: JniInfo.java<br>
 * Description: Jni信息实体封装类<br>
 */
public final class JniInfo {
    public int payPoint;
    public String msg;

    @Override
    public String toString() {
        return "JniInfo [payPoint=" + this.payPoint + ", msg=" + this.msg
                + "]";
    }
}
