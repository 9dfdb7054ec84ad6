/*
 * Turns the add_share outcome into handler messages. It sends 10 when the JSON reply's ret is 0
 * and 11 for ret 100013 to 100016. It sends 13 for file or IO errors, a null reply, an unparsable
 * reply or any other ret.
 */
package weibo.qzone;

import com.tencent.a.b.j;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

import weibo.Utils;

class ShareCallback implements j {
    
    
    final QzoneShare owner;

    ShareCallback(QzoneShare qzoneShare) {
        owner = qzoneShare;
    }

    /**
     * 在程序运行过程中能够预料到并且可以避免的异常的处理。
     */
    @Override
    public void a(FileNotFoundException e, Object serializable) {
        owner.handler.sendEmptyMessage(13);
    }

    /**
     * 请求过程中出现IO异常的处理
     */
    @Override
    public void a(IOException e, Object serializable) {
        owner.handler.sendEmptyMessage(13);
    }

    /**
     * 请求成功以后，返回响应结果的处理 正常应答。返回码:0（接口调用成功）
     * 
     */
    @Override
    public void a(String response, Object serializable) {
        if (null == response) {
            owner.handler.sendEmptyMessage(
                    13);
            return;
        }
        Utils.log(owner.logTag, 102, response);
        // This zero default never reaches the switch, because every parse failure returns early.
        int ret = 0;
        try {
            JSONObject jo = new JSONObject(response);
            // ret is read as a string and then converted, so both {"ret":"0"} and {"ret":0} give
            // 0. A missing or non-numeric ret throws and ends in message 13.
            ret = Integer.valueOf(jo.getString("ret"));
            Utils.log( owner.logTag, 102, ret + "");
        } catch (Exception e) {
            e.printStackTrace();
            owner.handler.sendEmptyMessage(
                    13);
            return;
        }
        switch (ret) {
        case 0:
            owner.handler.sendEmptyMessage(
                    10);
            break;
        case 100013:
        case 100014:
        case 100015:
        case 100016:
            Utils.log( owner.logTag, 102, " 账号问题。");
            owner.handler
                    .sendEmptyMessage(11);
            break;
        default:
            owner.handler.sendEmptyMessage(
                    13);
            break;
        }
    }
}
