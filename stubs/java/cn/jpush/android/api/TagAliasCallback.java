package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush push SDK: the callback of setAlias.
 */
public interface TagAliasCallback {

	/** code为0表示成功 */
	void gotResult(int code, String alias, Set<String> tags);
}
