// Stand-in for the Clevernet ad SDK's ClevernetView: only the type and its callback interface.
package vn.clevernet.android.sdk;

public class ClevernetView {
	public interface ClevernetViewCallbackListener {
		void onAdClicked();

		void onApplicationPause();

		void onApplicationResume();

		void onError(Exception exception);

		void onIllegalHttpStatusCode(int code, String message);

		void onLoaded(boolean loaded, ClevernetView view);

		default String getAdvertisingId() {
			return null;
		}
	}
}
