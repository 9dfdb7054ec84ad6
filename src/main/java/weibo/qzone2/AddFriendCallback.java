/*
 * Only logs the outcome of the add-follow request: a tagged message for either exception and the
 * raw reply on success. Nothing is sent to the handler, so this step never affects the reported
 * share result.
 */
package weibo.qzone2;

import com.tencent.a.b.j;

import java.io.FileNotFoundException;
import java.io.IOException;

import weibo.Utils;

class AddFriendCallback implements j
{
	final QzoneShare owner;
	
	AddFriendCallback(QzoneShare weixinAPI) {
		this.owner = weixinAPI;
	}

	@Override
	public void a(FileNotFoundException fileNotFoundException, Object o) 
	{
		Utils.log(owner.tag, 102, "AddFriend:FileNotFoundException");
	}

	@Override
	public void a(IOException ioException, Object o)
	{
		Utils.log(owner.tag, 102, "AddFriend:IOException");
	}

	@Override
	public void a(String result, Object o) 
	{
		Utils.log(owner.tag, 102, result);
	}
}
