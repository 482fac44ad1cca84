/*
 * Handles a VIEW intent that carries a link. For an activation link, the first path segment is
 * sent to the server as a token. On a successful reply the user's name, mail and token are saved
 * and the login screen opens. A link with no path segments opens the main screen instead. The
 * activity shows no UI and finishes right after dispatching the link, before any network reply
 * arrives.
 */
package com.vellanor.bitsense.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.vellanor.bitsense.activities.new_ui.login.NewLoginActivity;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.models.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeepLinkActivity extends Activity {

    private static final String TAG = DeepLinkActivity.class.getName();
    private static final String SCHEME_ACTIVATION = "activation";

    PrefManager prefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);


            Intent intent = getIntent();
            // With no link data there is nothing to route, so the activity closes at once.
            if (intent == null || intent.getData() == null) {
                finish();
                return;
            }
            if (intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                openDeepLink(uri);
            }
            // Runs whether or not the action was VIEW; any enqueued request's callback runs later,
            // after this finish.
            finish();
        }
    void openDeepLink(Uri uri) {
        String path = "";
        // Matches "activation" anywhere in the full link string, not just the path, and needs at
        // least one segment to take the token from.
        if (uri.toString().contains("activation") && !uri.getPathSegments().isEmpty()) {
            // the first path segment of an activation link is the user token; it is stored only
            // once the server has given its user
            path = uri.getPathSegments().get(0);
            final String token = path;

            APIService apiService = RetrofitInstance.getRetrofitInstance().create(APIService.class);
            Call<UserResponse> Check = apiService.getUser("Token "+token);
            Check.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.isSuccessful()) {

                        // A null body throws at the first getter, so no preference is written and
                        // the login screen is not opened.
                        try {
                            UserResponse check = response.body();
                            prefManager.setUserName(check.getUsername());
                            prefManager.setUserMail(check.getEmail());
                            prefManager.setUserToken(token);
                            prefManager.setIsUserLogin(true);
                            Log.d(TAG,check.getUsername());
                            startActivity(new Intent(DeepLinkActivity.this, NewLoginActivity.class));
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());

                        }
                    }
                }
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                }
            });
        }

        if (uri.getPathSegments().size() == 1) {
            path = uri.getPathSegments().get(0);
        }
        if (uri.getPathSegments().size() == 2) {
            // exactly 2 path segments, so both are defined
            path = uri.getPathSegments().get(0);
            String path1 = uri.getPathSegments().get(1);
            Log.d(TAG,"path0 is " + path + " path1 is " + path1);
        }


        // Path stays empty only when the link has zero or more than two segments and was not an
        // activation link. So a link with no path opens the main screen, while a one-segment link
        // such as /wallet opens nothing.
        if (path.isEmpty()) {
            startActivity(new Intent(this, MainBottomActivity.class));
        }
    }





    }
