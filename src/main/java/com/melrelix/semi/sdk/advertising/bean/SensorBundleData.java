/*
 * Holds one sensor entry as a type code, a flag and raw value bytes, with plain getters and
 * setters.
 */
package com.melrelix.semi.sdk.advertising.bean;

public class SensorBundleData {
    private int typeCode;
    private int flag;
    /**
     * The array is stored and returned as given, not copied, so a caller's later changes show
     * through.
     */
    private byte[] valueByLe;

    public SensorBundleData(int typeCode, int flag, byte[] valueByLe) {
        this.typeCode = typeCode;
        this.flag = flag;
        this.valueByLe = valueByLe;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public byte[] getValueByLe() {
        return valueByLe;
    }

    public void setValueByLe(byte[] valueByLe) {
        this.valueByLe = valueByLe;
    }
}
