/*
 * Checked business exception that keeps a code beside its message, and toString prints both after
 * a fixed Chinese prefix.
 */
package com.ai.comframe.client;

public class ComframeBusiException extends Exception {

    String code;
    
    public ComframeBusiException(String aCode,String aMessage) {
        super(aMessage);
        this.code = aCode;
    }

    public String toString() {
        return "业务异常" + this.code + ":" + this.getMessage();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
