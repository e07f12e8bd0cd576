/*
 * Has no fields, so receiving an instance is the whole signal.
 */
package com.jalsarel.eventbus;

/** 
 * 指示Fragment 已经创建视图。
 */
public class FragmentCreated {

	public FragmentCreated() {
	}

}
