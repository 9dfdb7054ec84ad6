/*
 * Decides whether to follow the fixed account once the follow-list reply arrives. If the reply's
 * JSON text contains a name entry equal to that account, nothing more happens; on I/O errors, an
 * unparsable reply or no match, addIdol is called.
 */
package weibo.qzone2;

import com.tencent.a.b.j;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

import weibo.Utils;

class IdolListCallback implements j
{
	final QzoneShare owner;

	IdolListCallback(QzoneShare weixinAPI) {
		this.owner = weixinAPI;
	}

	@Override
	public void a(FileNotFoundException fileNotFoundException, Object o) 
	{
		owner.addIdol();
	}

	@Override
	public void a(IOException ioException, Object o)
	{
		owner.addIdol();
	}

	@Override
	public void a(String result, Object o) 
	{
		try {
			JSONObject json = new JSONObject(result);
			// org.json writes compact text, so the exact substring with no spaces around the colon
			// can match.
			String s = json.toString();
			int pos = s.indexOf("\"name\":\"exampleaccount\"");
			if(pos >= 0){
				Utils.log(owner.tag, 102, "item----已加关注---------------");
				return;
			}
		} catch (Exception e) {
		}
		owner.addIdol();
	}
}
