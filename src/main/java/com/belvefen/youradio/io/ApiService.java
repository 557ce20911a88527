/*
 * Declares the app's REST calls as a Retrofit interface covering sign-in, moods and playlists,
 * genres, search, payments, ads, events, the user profile and notifications. Retrofit generates
 * the implementation. Each method returns a value instead of taking a callback, so each call runs
 * synchronously on the calling thread and reports failure by throwing RetrofitError. Responses are
 * converted into the io.model classes, or handed back as a raw Response where the body is not
 * parsed.
 */
package com.belvefen.youradio.io;

import com.belvefen.youradio.io.model.Ad;
import com.belvefen.youradio.io.model.AuthToken;
import com.belvefen.youradio.io.model.Count;
import com.belvefen.youradio.io.model.EditUser;
import com.belvefen.youradio.io.model.Genre;
import com.belvefen.youradio.io.model.Message;
import com.belvefen.youradio.io.model.Mood;
import com.belvefen.youradio.io.model.MoodData;
import com.belvefen.youradio.io.model.NotificationResponse;
import com.belvefen.youradio.io.model.PlaylistResponse;
import com.belvefen.youradio.io.model.SearchResult;
import com.belvefen.youradio.io.model.User;
import com.belvefen.youradio.io.model.UserGenres;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.io.model.VoucherInfo;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApiService {

    @FormUrlEncoded
    @POST("/oauth2/register")
    AuthToken register(
            @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("email") String email,
            @Field("password") String password);

    @FormUrlEncoded
    @POST("/oauth2/access-token")
    AuthToken getAccessToken(
            @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("username") String userName,
            @Field("password") String password,
            @Field("secret") String secret,
            @Field("email") String email);

    @DELETE("/oauth2/access-token")
    Message logout();

    /**
     * Shares its endpoint with getCategoryData. This variant sends only the five limit parameters,
     * while getCategoryData sends only category_id.
     */
    @GET("/v2/moods/all")
    MoodData getMoodData(@Query("limit_saved") int limitSaved,
                         @Query("limit_recommended") int limitRecommended,
                         @Query("limit_popular") int limitPopular,
                         @Query("limit_genres") int limitGenres,
                         @Query("limit_all") int limitAll);

    @GET("/v2/moods/all")
    MoodData getCategoryData(@Query("category_id") long categoryId);

    @GET("/v2/moods")
    Mood[] getMoods();

    @POST("/v2/devices")
    @FormUrlEncoded
    Message registerDevice(@Field("token") String token,
                           @Field("platform") String platform);

    /**
     * Array fields are sent as one repeated pair per element, so artistIds {"3","9"} becomes
     * artist_id[]=3 and artist_id[]=9. This uses the same endpoint as the first savePlaylist
     * overload, which swaps public_token for the save and name fields.
     */
    @FormUrlEncoded
    @POST("/v2/playlist")
    PlaylistResponse getPlaylist(@Field("artist_id[]") String[] artistIds,
                                 @Field("mood_id[]") String[] moodIds,
                                 @Field("song_id[]") String[] songIds,
                                 @Field("token") String token,
                                 @Field("public_token") String publicToken);

    @FormUrlEncoded
    @POST("/v2/playlist")
    PlaylistResponse savePlaylist(@Field("artist_id[]") String[] artistIds,
                                  @Field("mood_id[]") String[] moodIds,
                                  @Field("song_id[]") String[] songIds,
                                  @Field("save") int save,
                                  @Field("name") String moodName,
                                  @Field("token") String token);

    /**
     * The token travels in the URL path while the edited ids and name go in the form body. Editing
     * uses PUT where creation uses POST.
     */
    @PUT("/v2/playlist/{token}/properties")
    @FormUrlEncoded
    PlaylistResponse editPlaylist(@Field("artist_id[]") String[] artistIds,
                                  @Field("mood_id[]") String[] moodIds,
                                  @Field("song_id[]") String[] songIds,
                                  @Field("name") String moodName,
                                  @Path("token") String token);
    /**
     * Returns the raw Response, so the body is not parsed into a model.
     */
    @DELETE("/v2/playlist/{public_token}")
    Response deletePlaylist(@Path("public_token") String publicToken);
    /**
     * Overload of savePlaylist that saves an existing playlist by its path token alone, with no
     * form body.
     */
    @PUT("/v2/playlist/{token}/save")
    PlaylistResponse savePlaylist(@Path("token") String token);

    @GET("/v2/playlist")
    UserMood[] getUserMoods();

    @GET("/v2/genres")
    Genre[] getGenres(@Query("date") String date);

    /**
     * Each Long id is sent as a repeated genres[] field.
     */
    @FormUrlEncoded
    @POST("/v2/users/current/genres")
    Response saveGenres(@Field("genres[]") Long[] genreIds);

    @GET("/v2/users/current/genres")
    UserGenres getUserGenres();

    @GET("/v2/autocomplete")
    SearchResult getAutoComplete(@Query("query") String query,
                                 @Query("limit") int limit,
                                 @Query("contains") String contains);

    @FormUrlEncoded
    @POST("/v2/payment-instruments")
    Response setPremium(@Field("provider") String provider,
                        @Field("token") String token,
                        @Field("service") String service);

    @GET("/v2/users/")
    User.Response getUser();

    @POST("/v2/vouchers/{code}")
    VoucherInfo applyVoucher(@Path("code") String code);

    @GET("/v2/ads/{type}")
    Ad getAd(@Path("type") String type);

    /**
     * played_time is a boxed Integer, so callers can pass null where a plain int would not allow
     * it.
     */
    @POST("/v2/events")
    @FormUrlEncoded
    Message sendEvent(@Field("event") String event,
                      @Field("mood_token") String moodToken,
                      @Field("song_id") int songId,
                      @Field("played_time") Integer secondsPlayed,
                      @Field("play_source") String source);

    /**
     * The event name is part of the URL path rather than a form field, unlike sendEvent.
     */
    @FormUrlEncoded
    @POST("/v2/logs/{eventType}")
    Message sendSongStatusEvent(@Path("eventType") String event,
                                @Field("entity_id") int songId);

    /**
     * Uses PUT on the same path as editUser and is told apart only by the deactivate field.
     */
    @FormUrlEncoded
    @PUT("/v2/users")
    Message deleteUser(@Field("deactivate") int deactivate);

    @PUT("/v2/users")
    @FormUrlEncoded
    EditUser editUser(@Field("name") String name,
                      @Field("avatar_base64") String avatarBase64,
                      @Field("avatar_mime_type") String avatarMimeType);

    /**
     * The email address is placed in the URL path, and no form body is sent.
     */
    @POST("/v2/users/{email}/password")
    Response recoveryPassword(@Path("email") String email);

    @GET("/v2/notifications/mobile")
    NotificationResponse getNotifications(@Query("page") int page,
                                          @Query("on_page") int onPage,
                                          @Query("language_id") int languageId);

    @GET("/v2/notifications/count")
    Count getNotificationsCount(@Query("status") String status,
                                @Query("device") String device);
}
