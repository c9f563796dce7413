/*
 * Creates Retrofit clients for the campus server. Each createService call builds a fresh Gson, a
 * fresh Retrofit and a proxy for the given interface, so every service picks up the current base
 * URL. Replies are parsed by Gson with a fixed date pattern, and callbacks of enqueued calls are
 * posted to the main looper.
 */
package io.talrono.kct.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.talrono.kct.data.Event;
import io.talrono.kct.data.InternalMark;
import io.talrono.kct.data.Notification;
import io.talrono.kct.data.Question;
import io.talrono.kct.data.SubjectAttendance;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Builds the campus server's client. The server is read from the system property "kct.server"
 * each time a service is created.
 */
public class ServiceGenerator {

    /**
     * Paths are relative to the base URL. Those with {rollno} put the student's roll number into
     * the path, and the quiz calls send a JSON body instead.
     */
    public interface KCTClient {
        @POST("api/users")
        Call<JsonObject> registerUser(@Body JsonObject user);

        @POST("api/devices")
        Call<JsonObject> registerDevice(@Body JsonObject device);

        @GET("api/notifications/{rollno}")
        Call<List<Notification>> getNotifications(@Path("rollno") String rollno);

        @GET("api/attendance/{rollno}")
        Call<List<SubjectAttendance>> getAttendance(@Path("rollno") String rollno);

        @GET("api/events")
        Call<List<Event>> getEvents();

        @GET("api/internals/{rollno}")
        Call<List<InternalMark>> getInternals(@Path("rollno") String rollno);

        @POST("api/quiz")
        Call<List<Question>> getQuestions(@Body JsonObject email);

        @POST("api/quiz/answers")
        Call<JsonObject> submitQuestions(@Body JsonObject answers);
    }

    /**
     * Nothing is cached, so each call pays again for building Gson and Retrofit.
     */
    public static <S> S createService(Class<S> serviceClass) {
        // Dates in replies are read in a form such as 2000-01-31T08:30:00, with no zone or
        // fractional seconds in the pattern.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
        // Callbacks run on the main thread, since they write to the screens' Realm and views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in a slash, and the relative paths above
        // are appended under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("kct.server", "https://campus.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting instead of running the command inline moves every callback off
                        // the thread that finished the network call.
                        mainHandler.post(command);
                    }
                })
                .build();
        return retrofit.create(serviceClass);
    }
}
