/*
 * Keeps a stack of AccountSession levels. pushLevel opens a new current level and process sends
 * requests to it, while popLevel finishes that level, tells the listeners and merges it into the
 * level below. process and popLevel need a pushLevel first, because current is null until then and
 * again after the last pop.
 */
package com.lenovo.anyshare;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.List;

public class SessionChain
	extends Object 
	implements Session
{
	private final int flags;
	private final Account account;
	private AccountSession current;
	private final List stack = new ArrayList();
	private final List<SessionListener> listeners = new ArrayList<SessionListener>();
	
	public SessionChain()
	{
		// These default flags, -1073741824, and no account are passed to every AccountSession that
		// pushLevel creates.
		this(-1073741824, null, null);
	}
	
	@Deprecated
	public SessionChain(int flags, Account account, String authtoken)
	{
		super();
		
		this.flags = flags;
		this.account = account;
	}
	
	@Override
	public void notifyStart()
	{
		for (SessionListener listener : listeners)
		{
			listener.onStart();
		}
	}
	
	@Override
	public void process(Request request)
	{
		current.handle(request);
	}
	
	public void addListener(SessionListener listener)
	{
		listeners.add(listener);
	}
	
	@Override
	public void notifyStop()
	{
		for (SessionListener listener : listeners)
		{
			listener.onStop();
		}
	}
	
	public void reset()
	{
		current = null;
		stack.clear();
	}
	
	@Override
	public void pushLevel()
	{
		current = new AccountSession(flags, account);
		stack.add(current);
	}
	
	@Override
	public void popLevel()
	{
		current.finish();
		for (SessionListener listener : listeners)
		{
			listener.onPop(current);
		}
		
		int level = stack.size();
		if (level > 1)
		{
			// The finished level is absorbed by the one under it, which then becomes current
			// again.
			AccountSession previous = (AccountSession) stack.get(level - 2);
			previous.absorb(current);
			current = previous;
		}
		else
		{
			current = null;
		}
		stack.remove(level - 1);
	}
}
