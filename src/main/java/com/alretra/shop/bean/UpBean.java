/*
 * Holds one UpdateBean under lastVersionApp, with a plain getter and setter.
 */
package com.alretra.shop.bean;

public class UpBean {
	private UpdateBean lastVersionApp;

	public UpdateBean getLastVersionApp() {
		return lastVersionApp;
	}

	public void setLastVersionApp(UpdateBean lastVersionApp) {
		this.lastVersionApp = lastVersionApp;
	}

}
