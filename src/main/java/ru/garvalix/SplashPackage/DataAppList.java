/*
 * A plain data holder for one app entry, made of six string fields that are read and written only
 * through their getters and setters.
 */
package ru.garvalix.SplashPackage;

public class DataAppList {

    String App_BannerImg;
    String App_Name;
    String App_Package;
    String App_Link;
    String App_ImageLink;
    String App_AccountLink;

    /**
     * Every field starts out null, and callers fill it through the setters. Exit_Activity's
     * adapter reads the name, image link and link from each entry.
     */
    public DataAppList() {
    }

    public String getApp_BannerImg() {
	return App_BannerImg;
    }
    public void setApp_BannerImg(String app_BannerImg) {
	App_BannerImg = app_BannerImg;
    }
    public String getApp_Name() {
	return App_Name;
    }
    public void setApp_Name(String app_Name) {
	App_Name = app_Name;
    }
    public String getApp_Package() {
	return App_Package;
    }
    public void setApp_Package(String app_Package) {
	App_Package = app_Package;
    }
    public String getApp_Link() {
	return App_Link;
    }
    public void setApp_Link(String app_Link) {
	App_Link = app_Link;
    }
    public String getApp_ImageLink() {
	return App_ImageLink;
    }
    public void setApp_ImageLink(String app_ImageLink) {
	App_ImageLink = app_ImageLink;
    }
    public String getApp_AccountLink() {
	return App_AccountLink;
    }
    public void setApp_AccountLink(String app_AccountLink) {
	App_AccountLink = app_AccountLink;
    }
}
