package com.pushwoosh;

/**
 * Stand-in for the push service's SDK class com.pushwoosh.Pushwoosh, which the registry does not
 * serve in this form (it serves only Pushwoosh 4.x, which has no such class). Push messages are a
 * service outside this app, so registering does nothing here.
 */
public class Pushwoosh {

	private static final Pushwoosh instance = new Pushwoosh();

	public static Pushwoosh getInstance() {
		return instance;
	}

	public void registerForPushNotifications() {
	}
}
