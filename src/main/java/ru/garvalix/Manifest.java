/*
 * Holds permission name strings as constants in a nested class.
 */
package ru.garvalix;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "ru.garvalix.permission.C2D_MESSAGE";
		public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
	}
}
