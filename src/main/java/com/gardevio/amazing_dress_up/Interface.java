/*
 * Declares the platform services the game calls: a loading indicator, ads, screenshots saved from
 * raw pixel bytes, sharing, dialogs, opening a gallery or link, analytics page tracking, and
 * polled answers from menu and clear-alert dialogs.
 */
package com.gardevio.amazing_dress_up;

public interface Interface {
	public void SetLoader(Object loader);
	public void DestroyLoader();
	public void DismissLoader();
	public void LoadXML();
	public void setActivity(Object activity);
	public void GetDeviceInfo();
	public void ShowInterstitial();
	public void StartAd();
	public Boolean taking_screenshot();
	public void SaveScreenShot(String filename, final byte[] pixels);
	public void Share(String message);
	public void ShowDialog(final int id, final String message);
	public void OpenGallery();
	public void OpenLink(String url);
	public Boolean getFinishedGoToMainMenu();
	public Boolean getMainMenuAnswer();
	public Boolean getFinishedClearAlert();
	public Boolean getClearAlertAnswer();
	public void DisposeAnalytics();
	public void DispatchAnalytics();
	public void TrackPageView(String page_name);
}
