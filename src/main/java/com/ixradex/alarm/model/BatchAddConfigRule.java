/*
 * Serializable rule for a batch match-and-modify over an id range on one host and loop, with byte
 * flags, two variable-length arrays and a getLength that sizes the encoded form.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

public class BatchAddConfigRule implements Serializable{
    public static final String TAG ="BatchConfigCondition";
    /**
     * 1.是否检查地址位
     * 2.0x00  对内容匹配
     *  0x01	对note匹配
     */
    public byte zeroMatch;
    public byte zeroMatchValue;
    /**
     * 0.不修改
     * 1.0 不修改地址位；
     * 2.1 仅修改地址内容
     * 3.2 既修改地址位，又修改地址内容
     */
    public byte zeroModify;
    /**
     * 1.地址位参数
     */
    public byte zeroModifyValue;//当zeroModify=2时，为改为的值
    /**
     * 其他参数检测
     */
    public byte otherMatch;
    /**
     * 数组，10个byte(最多10个others,所以一般是小于10个运算符)
     */
    public byte[] otherMatchValue;
    /**
     * 0/1
     */
    public byte otherModify;
    /**
     * 1.others个数(最多10个)
     */
    public byte[] otherModifyValue;//当otherModify=1时，为改变的值
    public int startId;
    public int endId;
    public int loopId;
    public int hostId;

    /**
     * 总长度
     * @return 总字节数
     */
    public int getLength() {
        // Example: a 3-byte otherMatchValue and a 4-byte otherModifyValue give 10 + 3 + 4 = 17.
        // Both arrays must be assigned first, since a null array throws NullPointerException here.
        int len = 10;//除去others
        len+=otherMatchValue.length;
        len+=otherModifyValue.length;
        return len;
    }
}
