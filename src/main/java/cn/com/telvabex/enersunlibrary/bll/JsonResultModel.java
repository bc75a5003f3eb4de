/*
 * Plain bean for one server reply: a success flag, an error text and a payload, each read and set
 * through its own getter and setter.
 */
package cn.com.telvabex.enersunlibrary.bll;

/**
 * The server's JSON answer: {"success":..., "errorMessage":..., "data":...}.
 */
public class JsonResultModel {

    private boolean success;

    private String errorMessage;

    /**
     * Typed Object, so no type is checked here.
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
