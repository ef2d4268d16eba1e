/*
 * Reads rows from a Google Sheets range, authorizing through the installed-app OAuth flow with
 * client secrets taken from the app's default store. The constructor takes the client-secrets JSON
 * text from the application. getCredentials turns that text into an authorization flow whose
 * tokens persist under the app's files directory. processFields builds a Sheets client from that
 * credential, fetches the fixed range, and prints columns A and E of each row to standard output.
 * The ApiCallback methods are empty.
 */
package com.daldevex.storeharmony.stocker.inventory.stockin;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.SheetsScopes;
import com.google.api.services.sheets.v4.model.ValueRange;

import java.io.IOException;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleExcelSheetReader extends AndroidViewModel implements ApiCallback<Result> {
    private static final String APPLICATION_NAME = "Store Harmony Inventory Import";
    private static final String TOKENS_DIRECTORY_PATH = "tokens";
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();
    /**
     * Requests only read access to spreadsheets.
     */
    private static final List<String> SCOPES = Collections.singletonList(SheetsScopes.SPREADSHEETS_READONLY);

    final String spreadsheetId = "1BxiMVs0XRA5nFMdKvBdBZjgmUUqptlbs74OgvE2upms";
    /**
     * A1 notation: columns A to E of the "Class Data" sheet, from row 2 down to the last row that
     * has data.
     */
    final String range = "Class Data!A2:E";
    private String credentialsFile;

    public GoogleExcelSheetReader(Application application) {
        super(application);
        // The application must be a MyApplication, otherwise this cast throws ClassCastException.
        // The value is the client-secrets JSON text itself, not a file path.
        this.credentialsFile = ((MyApplication)application).getDefStore().getResult().getGoogleCredentials();
    }

    /**
     * Tokens are stored in the "tokens" directory of the app's files directory under the id "user". Offline access
     * requests a refresh token so later calls can reuse the stored credential.
     */
    private Credential getCredentials(final NetHttpTransport HTTP_TRANSPORT) throws IOException {
        // Load client secrets.
        GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(JSON_FACTORY, new StringReader(credentialsFile));

        // Build flow and trigger user authorization request.
        GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(
                HTTP_TRANSPORT, JSON_FACTORY, clientSecrets, SCOPES)
                .setDataStoreFactory(new FileDataStoreFactory(new java.io.File(getApplication().getFilesDir(), TOKENS_DIRECTORY_PATH)))
                .setAccessType("offline")
                .build();
        // A local HTTP receiver on port 8888 catches the OAuth redirect carrying the authorization
        // code.
        LocalServerReceiver receiver = new LocalServerReceiver.Builder().setPort(8888).build();
        // Returns the stored credential for "user" when one exists; otherwise it starts the
        // browser authorization and blocks until the redirect arrives.
        return new AuthorizationCodeInstalledApp(flow, receiver).authorize("user");
    }

    public List<Object> processFields() throws IOException, GeneralSecurityException  {
        // Build a new authorized API client service.
        final NetHttpTransport HTTP_TRANSPORT = GoogleNetHttpTransport.newTrustedTransport();
        final Sheets service = new Sheets.Builder(HTTP_TRANSPORT, JSON_FACTORY, getCredentials(HTTP_TRANSPORT))
                .setApplicationName(APPLICATION_NAME)
                .build();
        ValueRange response = service.spreadsheets().values()
                .get(spreadsheetId, range)
                .execute();
        // getValues returns null when the range holds no data, which is why null is tested along
        // with an empty list.
        List<List<Object>> values = response.getValues();
        if (values == null || values.isEmpty()) {
            System.out.println("No data found.");
        } else {
            System.out.println("Name, Major");
            // Each row needs at least five cells. The API omits trailing empty cells, so a shorter
            // row makes get(4) throw IndexOutOfBoundsException.
            for (List row : values) {
                // Print columns A and E, which correspond to indices 0 and 4.
                System.out.printf("%s, %s\n", row.get(0), row.get(4));
            }
        }
        return null;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
