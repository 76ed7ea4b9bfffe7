/*
 * Desktop implementation of Interface. Screenshots, sharing, dialogs, links and interstitials do
 * nothing, StartAd only logs, and the dialog queries report finished with a yes answer. Analytics
 * are only counted and logged. Frame rates sampled by DispatchAnalytics are averaged in
 * DisposeAnalytics along with the play time since Game.starting_time.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;

public class DesktopInterface implements Interface {

	@Override
	public void SaveScreenShot(String file_path, byte[] bytes) {
	}

	@Override
	public void Share(String screenfile) {
	}

	@Override
	public void SetLoader(Object variable) {
	}


	@Override
	public void DismissLoader() {
	}

	@Override
	public Boolean taking_screenshot() {
		// On desktop, no screenshot is ever reported as in progress.
		return false;
	}

	@Override
	public void ShowDialog(int dialog_id, String dialog_name) {
	}

	@Override
	public void setActivity(Object currentActivity) {
	}

	@Override
	public Boolean getFinishedClearAlert() {
		
		return true;
	}

	@Override
	public Boolean getClearAlertAnswer() {
		
		return true;
	}

	@Override
	public Boolean getFinishedGoToMainMenu() {
		
		return true;
	}

	@Override
	public Boolean getMainMenuAnswer() {
		
		return true;
	}

	@Override
	public void OpenGallery() {
		
	}

	@Override
	public void StartAd() {
		Gdx.app.log("DRESSUP", "STARTING AD!");
	}

	@Override
	public void OpenLink(String url) {
		
	}

	@Override
	public void GetDeviceInfo() {
		
	}

	@Override
	public void TrackPageView(String page) {
		Game.analytics_modified++;
		Gdx.app.log("DRESSUP", "Analytics added for " + page + ", Game.analytics_modified=" + Game.analytics_modified);
	}

	@Override
	public void DispatchAnalytics() {
		int fps = Gdx.graphics.getFramesPerSecond();
		// The frame counter can read zero before its first full second; such samples are skipped
		// so they don't lower the average.
		if (fps != 0){
			Game.fps_average.add(fps);
		}
	}

	@Override
	public void DisposeAnalytics() {
		// Collect time spent calculations
		long curr_time = System.currentTimeMillis();
		// Example: 125400 ms gives 125.4 s, truncated to 125 s, and 125/60 gives 2 whole minutes.
		long time_diff = curr_time-Game.starting_time;
		float seconds = time_diff/1000.0f;
		int seconds_int = (int) seconds;
		
		LOG.d("INTERFACE: GAME PLAYED FOR :" + seconds_int + " seconds");
		int minutes = seconds_int/60;
		LOG.d("INTERFACE: GAME PLAYED FOR :" + minutes + " minutes");
		
		
		// calculate average fps
		if (Game.fps_average.size() != 0){
			int total_fps = 0;
			for (int i = 0; i < Game.fps_average.size(); i++){
				total_fps += Game.fps_average.get(i);
			}
			int average_fps = total_fps / Game.fps_average.size();
			LOG.d("INTERFACE: Avergae fps: "+ average_fps);
		}
	}

	@Override
	public void DestroyLoader() {
		
	}
	
	@Override
	public void LoadXML() {
		new XMLLoader();
	}
	
	@Override
	public void ShowInterstitial() {
	}

}
