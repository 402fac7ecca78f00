package com.evlavex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.api.request.PhoneCodeRequest;
import com.evlavex.app.api.request.RegistRequest;
import com.evlavex.app.bean.User;
import com.evlavex.app.http.HttpClientManager;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;
import com.evlavex.host.Backend;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Request;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: starts the backend stand-in (which points service.url at itself), waits for the
 * app's network calls, and signs a user up through the app's own requests.
 */
public final class Net {
    static {
        // This runs once, on first use of Net, so every test using it shares one backend.
        Backend.start();
    }

    private Net() {
    }

    public static Backend backend() {
        return Backend.get();
    }

    /** Waits until OkHttp has no call running or queued and the main looper is idle. */
    public static void settle() {
        // This is the app's shared client, so calls from any request are counted.
        Dispatcher dispatcher = HttpClientManager.getInstance().getClient().getDispatcher();
        // 500 rounds of 10 ms give the calls at least 5 s before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs main-thread callbacks, and these may start further calls.
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0) {
                // Idling again can run a callback that queues a new call, so the count is checked
                // once more before returning.
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("network calls did not end");
    }

    /** Registers {@code phone} with {@code password} and saves the login, as the app does. */
    public static User signUp(String phone, String password) {
        Context context = RuntimeEnvironment.getApplication();
        // A code must be requested first: registration sends the code the backend recorded for
        // this phone.
        new RequestExecutor().withParams(new PhoneCodeRequest(phone, "0")).execute(new Keep<String>() { });
        settle();
        Keep<User> user = new Keep<User>() { };
        new RequestExecutor().withParams(new RegistRequest(phone, password, backend().sentCode(phone),
                null, null, null, null, null, null)).execute(user);
        settle();
        // The user is saved the way the app keeps a login, so screens opened afterwards see a
        // signed-in user.
        UserManager.saveUser(context, user.value);
        SPUtils.saveString(context, "phoneNum", phone);
        return user.value;
    }

    /** Keeps the reply of a request. */
    public static class Keep<T> extends ResultCallback<T> {
        /**
         * Stays null until a successful reply arrives.
         */
        public T value;

        public Keep() {
            super(RuntimeEnvironment.getApplication(), false);
        }

        @Override
        public void onSuccess(T response, String dataMsg) {
            value = response;
        }

        @Override
        public void onError(Request request, Exception e) {
            // Any request error fails the test.
            throw new AssertionError(e);
        }
    }
}
