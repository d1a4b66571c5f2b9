package drarevik.com.lyclassify.app;

import drarevik.com.lyclassify.home.activity.MyCordovaActivity;

/**
 * The app's main screen: the H5 home page in the Cordova host.
 */
public class MainActivity extends MyCordovaActivity {
}
