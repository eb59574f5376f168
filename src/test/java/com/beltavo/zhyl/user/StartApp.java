package com.beltavo.zhyl.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the start (README, Start): the stub server on 127.0.0.1, a device position
 * (amap.* properties, Hangzhou unless given), the app launched at
 * GuideActivity, the splash run out into MainActivity, whose screen is written to
 * target/start-screen.png. Not a test: run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // the device's position, as the location stand-in reads it (README, Stand-ins)
        System.setProperty("amap.latitude", System.getProperty("amap.latitude", "30.2741"));
        System.setProperty("amap.longitude", System.getProperty("amap.longitude", "120.1551"));
        System.setProperty("amap.province", System.getProperty("amap.province", "浙江省"));
        System.setProperty("amap.city", System.getProperty("amap.city", "杭州市"));
        System.out.println("stub server at " + AppTestSupport.startServer());
        Activity main = AppTestSupport.startApp();
        View screen = main.getWindow().getDecorView();
        AppTestSupport.await(() -> screen.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen of " + main.getClass().getSimpleName() + " written to target/start-screen.png");
    }
}
