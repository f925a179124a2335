/*
 * Maps a user record from JSON and back: login token, counters, role code, names, image reference,
 * three separate id keys, a privacy flag and a brand id, each through Gson's SerializedName. Only
 * accessToken accepts two key spellings when read; every other field has exactly one. The selected
 * flag sits outside the mapped keys and is set locally.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A user. The same class is the login reply, a filter or receiver entry, an ad-hoc user, and the
 * body that adds an ad-hoc user. Each list fills the id field its screen reads (id, userId or
 * adhocUserID).
 */
@ApiModel(description = "")
public class User implements Serializable {

    /**
     * Gson reads this from either "access_token" or "accessToken" but writes it only as
     * "access_token"; if both keys appear, the value read last wins.
     */
    @SerializedName(value = "access_token", alternate = {"accessToken"})
    private String accessToken = null;
    /**
     * Boxed, so absent means null; unboxing it into an int, for example to store as a primitive
     * count, throws NullPointerException.
     */
    @SerializedName("unreadNotificationCount")
    private Integer unreadNotificationCount = null;
    /**
     * Raw integer code; no names for its values are defined here.
     */
    @SerializedName("role")
    private Integer role = null;
    @SerializedName("username")
    private String username = null;
    @SerializedName("email")
    private String email = null;
    /**
     * Kept as the string the server sends; nothing here builds or checks a URL from it.
     */
    @SerializedName("userimg")
    private String userimg = null;
    /**
     * name is a separate key from firstName and lastName; nothing here joins or splits them, so
     * they may disagree.
     */
    @SerializedName("name")
    private String name = null;
    /**
     * Gson does not copy between id, userId and adhocUserID: reading userId on a record that only
     * filled id yields null.
     */
    @SerializedName("id")
    private Integer id = null;
    @SerializedName("userId")
    private Integer userId = null;
    @SerializedName("adhocUserID")
    private Integer adhocUserID = null;
    /**
     * Three states; null when the key is absent.
     */
    @SerializedName("isPrivateAllowed")
    private Boolean isPrivateAllowed = null;
    @SerializedName("brandId")
    private Integer brandId = null;
    @SerializedName("firstName")
    private String firstName = null;
    @SerializedName("lastName")
    private String lastName = null;

    /**
     * Starts false and has no SerializedName, so with Gson's default settings it is written under
     * its field name when a User is serialized; toString leaves it out.
     */
    public Boolean selected = false;


    /**
    * access token.
    **/
    @ApiModelProperty("access token.")
    public String getAccessToken() {
        return accessToken;
    }
    /**
     * Stores the token exactly as given; no prefix such as Bearer is added here.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
    * unread notification count.
    **/
    @ApiModelProperty("unread notification count.")
    public Integer getUnreadNotificationCount() {
        return unreadNotificationCount;
    }
    public void setUnreadNotificationCount(Integer unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    /**
    * role.
    **/
    @ApiModelProperty("role.")
    public Integer getRole() {
        return role;
    }
    public void setRole(Integer role) {
        this.role = role;
    }

    /**
    * user name.
    **/
    @ApiModelProperty("user name.")
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    /**
    * email.
    **/
    @ApiModelProperty("email.")
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    /**
    * user image.
    **/
    @ApiModelProperty("user image.")
    public String getUserimg() {
        return userimg;
    }
    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    /**
    * name.
    **/
    @ApiModelProperty("name.")
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
    * id.
    **/
    @ApiModelProperty("id.")
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }

    /**
    * user id.
    **/
    @ApiModelProperty("user id.")
    public Integer getUserId() {
        return userId;
    }
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
    * adhoc user id.
    **/
    @ApiModelProperty("adhoc user id.")
    public Integer getAdhocUserID() {
        return adhocUserID;
    }
    public void setAdhocUserID(Integer adhocUserID) {
        this.adhocUserID = adhocUserID;
    }

    /**
    * is private allowed.
    **/
    @ApiModelProperty("is private allowed.")
    public Boolean getIsPrivateAllowed() {
        return isPrivateAllowed;
    }
    public void setIsPrivateAllowed(Boolean isPrivateAllowed) {
        this.isPrivateAllowed = isPrivateAllowed;
    }

    /**
    * brand id.
    **/
    @ApiModelProperty("brand id.")
    public Integer getBrandId() {
        return brandId;
    }
    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    /**
    * first name.
    **/
    @ApiModelProperty("first name.")
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
    * last name.
    **/
    @ApiModelProperty("last name.")
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    @Override
    public String toString()  {
        // Prints the access token in full along with the other fields; a null field prints as
        // "null".
        return "class User {\n" +
        "accessToken: " + accessToken + "\n" +
        "unreadNotificationCount: " + unreadNotificationCount + "\n" +
        "role: " + role + "\n" +
        "username: " + username + "\n" +
        "email: " + email + "\n" +
        "userimg: " + userimg + "\n" +
        "name: " + name + "\n" +
        "id: " + id + "\n" +
        "userId: " + userId + "\n" +
        "adhocUserID: " + adhocUserID + "\n" +
        "isPrivateAllowed: " + isPrivateAllowed + "\n" +
        "brandId: " + brandId + "\n" +
        "firstName: " + firstName + "\n" +
        "lastName: " + lastName + "\n" +
        "}\n";
    }
}
