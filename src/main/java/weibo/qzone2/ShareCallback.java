/*
 * Maps the reply to a post request to a handler message: 20 for ret 0, 22 for ret 4, 21 for 100013
 * to 100016, and 23 for everything else. I/O errors, a null reply and a reply without a numeric
 * ret field also give 23.
 */
package weibo.qzone2;

import com.tencent.a.b.j;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

import weibo.Utils;

class ShareCallback implements j
{
	final QzoneShare owner;

	ShareCallback(QzoneShare weixinAPI) {
		this.owner = weixinAPI;
	}

	@Override
	public void a(FileNotFoundException fileNotFoundException, Object o) 
	{
		owner.handler.sendEmptyMessage(23);
	}

	@Override
	public void a(IOException ioException, Object o)
	{
		owner.handler.sendEmptyMessage(23);
	}

	@Override
	public void a(String result, Object o) 
	{  
		if(result == null)
		{
			owner.handler.sendEmptyMessage(23);
			return;
		}

		Utils.log(owner.tag, 102, result);

		int ret = 0;
		try{
			JSONObject json = new JSONObject(result);
			// getString also accepts a numeric ret, which org.json turns into text; non-numeric
			// text makes valueOf throw into the catch.
			ret = Integer.valueOf(json.getString("ret"));
		}catch (Exception e){
			owner.handler.sendEmptyMessage(23);
			return;
		}

		Utils.log(owner.tag, 102, "ret---------"
				+ ret);

		switch(ret)
		{
		case 0:
			owner.handler.sendEmptyMessage(20);
			break;
		case 4:
			// Ret 4 is logged as a repeated post of the same content.
			Utils.log(owner.tag, 102, " 重复发布相同的内容。");
			owner.handler.sendEmptyMessage(22);
			break;
		case 100013:
		case 100014:
		case 100015:
		case 100016:
			owner.handler.sendEmptyMessage(21);
			break;
		default:
			owner.handler.sendEmptyMessage(23);
			break;
		}
	}
}
