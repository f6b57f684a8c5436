// Stand-in for the Google Mobile Ads SDK, which does not run here: the video controller of a
// native ad, holding the callbacks the app registers.
package com.google.android.gms.ads;

public class VideoController {

    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.videoLifecycleCallbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
