package com.welnofen.reeldownloader.alldownloader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.welnofen.reeldownloader.alldownloader.download_feature.DownloadManager;

import d.x.t;

import e.b.b.j_2;
import e.b.b.o;
import e.b.b.v.b;
import e.b.b.v.d_2;
import e.b.b.v.f_2;
import e.b.b.v.h_2;
import e.f.b.a.a.p;
import e.f.b.a.a.x.c_2;
import e.f.b.a.g.a.a0;
import e.f.b.a.g.a.cm2;
import e.f.b.a.g.a.fb;
import e.f.b.a.g.a.oo2;
import e.f.b.a.g.a.po2;
import e.f.b.a.g.a.qo2;
import e.f.b.a.g.a.rn;
import e.f.b.a.g.a.ro2;
import e.f.b.a.g.a.wa;

import java.io.File;

/**
 * Application singleton: exposes itself through instance, lazily builds one shared request queue,
 * and starts ad SDK initialisation on create.
 */
public class VDApp extends Application {

    public o requestQueue;
    public static VDApp instance = null;
    public Intent downloadManagerIntent;
    public MainActivity.ActionListener mainQueue;

    public <T> void addToRequestQueue(h_2 request, String str) {
        TextUtils.isEmpty(str);
        // The queue is created on first use and reused afterwards; the check is not synchronized,
        // so calls are expected from a single thread.
        if (requestQueue == null) {
            Context applicationContext = getApplicationContext();
            b network = new b(new f_2());
            // Responses are cached on disk in a "volley" subfolder of the app cache directory.
            File cacheDir = new File(applicationContext.getCacheDir(), "volley");
            o newQueue = new o(new d_2(cacheDir), network);
            // Stop any running dispatchers before starting fresh ones
            e.b.b.d_2 cacheDispatcher = newQueue.i;
            // Any existing dispatchers are flagged to quit and interrupted before new ones are
            // made, so no two sets run over the same queues.
            if (cacheDispatcher != null) {
                cacheDispatcher.f = true;
                cacheDispatcher.interrupt();
            }
            j_2[] networkDispatchers = newQueue.h;
            int index = 0;
            for (j_2 dispatcher : networkDispatchers) {
                if (dispatcher != null) {
                    dispatcher.f = true;
                    dispatcher.interrupt();
                }
            }
            (newQueue.i = new e.b.b.d_2(newQueue.c, newQueue.d, newQueue.e, newQueue.g)).start();
            // One network dispatcher is started per slot in the dispatcher array, so its length
            // fixes the number of parallel network threads.
            for (; index < newQueue.h.length; index++) {
                j_2 dispatcher = new j_2(newQueue.d, newQueue.f, newQueue.e, newQueue.g);
                newQueue.h[index] = dispatcher;
                dispatcher.start();
            }
            requestQueue = newQueue;
        }
        o queue = requestQueue;
        request.i = queue;
        synchronized (queue.b) {
            queue.b.add(request);
        }
        // Each request gets a rising sequence number from the queue's atomic counter.
        request.h = queue.a.incrementAndGet();
        request.a("add-to-queue");
        (!request.j ? queue.d : queue.c).add(request);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so other components can reach the application during the setup that
        // follows.
        instance = this;
        downloadManagerIntent = new Intent(getApplicationContext(), DownloadManager.class);

        final c_2 initListener = new c_2() {
            @Override
            public void a(e.f.b.a.a.x.b initStatus) { }
        };
        po2 instance = po2.e();
        // Initialisation runs once: a later call while it is in progress only adds its listener,
        // and a call after it finished takes the other path.
        synchronized (instance.b) {
            if (instance.d_4) {
                po2.e().a_4.add(initListener);
            } else if (instance.e_3) {
                instance.a();
            } else {
                instance.d_4 = true;

                po2.e().a_4.add(initListener);
                try {
                    if (wa.b == null) {
                        wa.b = new wa();
                    }
                    wa.b.b(this, null);
                    instance.d(this);
                    instance.c.W3(instance.new a(null));
                    instance.c.b1(new fb());
                    instance.c.T();
                    oo2 initCallback = new oo2(instance, this);
                    instance.c.Q7(null, new e.f.b.a.e.b<>(initCallback));
                    p configuration = instance.g;
                    // The request configuration is pushed only if either of its two values differs
                    // from -1.
                    if (!(configuration.a == -1 && configuration.b == -1)) {
                        try {
                            instance.c.D1(new e.f.b.a.g.a.f_2(configuration));
                        } catch (RemoteException exception) {
                            t.i3("Unable to set request configuration parcel.", exception);
                        }
                    }
                    a0.a(this);
                    e.f.b.a.g.a.p<Boolean> initFlag = a0.y2;
                    // When the flag is off and the version string does not end in "0", the
                    // listener is posted to the main thread without waiting for the SDK.
                    if (!cm2.j.f.a(initFlag).booleanValue()
                            && !instance.b().endsWith("0")) {
                        t.C3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        instance.h = new qo2(instance);
                        rn.b.post(new ro2(instance, initListener));
                    }
                } catch (RemoteException exception) {
                    t.m3("MobileAdsSettingManager initialization failed", exception);
                }
            }
        }
    }
}
