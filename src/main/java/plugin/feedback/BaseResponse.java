/*
 * Plain holder: until set, retcode is 0 and retdesc is null. BaseRequest fills in -1 and "" when
 * no answer arrives.
 */
package plugin.feedback;

/**
 * 接口返回结果基类：retcode 为返回码，retdesc 为说明
 */
public class BaseResponse {

    private int retcode;
    private String retdesc;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetdesc() {
        return retdesc;
    }

    public void setRetdesc(String retdesc) {
        this.retdesc = retdesc;
    }
}
