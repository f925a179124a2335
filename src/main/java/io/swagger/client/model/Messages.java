/*
 * Models one message with its sender's name, photo, text and time, plus the list of people it went
 * to. MessagesData wraps a list of these under "data". Every field starts null and Gson fills it
 * from the key named in its annotation.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class Messages implements Serializable {

    @SerializedName("firstName")
    private String firstName = null;
    @SerializedName("lastName")
    private String lastName = null;
    /**
     * Kept as the raw string from the reply; no date parsing or time zone handling happens here.
     */
    @SerializedName("createdDate")
    private String createdDate = null;
    @SerializedName("message")
    private String message = null;
    /**
     * Only a string; this class does not say whether it holds a link or encoded image data, so
     * callers treat it as opaque text.
     */
    @SerializedName("photo")
    private String photo = null;
    /**
     * Each Receiver entry here uses its name and email fields; Receiver's data list belongs to its
     * other use as a reply holder.
     */
    @SerializedName("messageReceiver")
    private List<Receiver> messageReceiver = null;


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

    /**
    * created date.
    **/
    @ApiModelProperty("created date.")
    public String getCreatedDate() {
        return createdDate;
    }
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
    * message.
    **/
    @ApiModelProperty("message.")
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    /**
    * photo.
    **/
    @ApiModelProperty("photo.")
    public String getPhoto() {
        return photo;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
    * message receiver.
    **/
    @ApiModelProperty("message receiver.")
    public List<Receiver> getMessageReceiver() {
        return messageReceiver;
    }
    public void setMessageReceiver(List<Receiver> messageReceiver) {
        this.messageReceiver = messageReceiver;
    }


    @Override
    public String toString()  {
        // Prints all six fields one per line, with the receiver list printed through Receiver's
        // toString.
        return "class Messages {\n" +
        "firstName: " + firstName + "\n" +
        "lastName: " + lastName + "\n" +
        "createdDate: " + createdDate + "\n" +
        "message: " + message + "\n" +
        "photo: " + photo + "\n" +
        "messageReceiver: " + messageReceiver + "\n" +
        "}\n";
    }
}
