// Stand-in for the app's backend, which can't be had: app token, sign-in, passwords, sign-out and
// notifications (the paths of GuestUserApi and UserApi).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import io.swagger.client.BaseModel;
import io.swagger.client.model.ChangePasswordRequest;
import io.swagger.client.model.ForgotRequest;
import io.swagger.client.model.NotificationItem;
import io.swagger.client.model.NotificationList;
import io.swagger.client.model.SubmissionRequest;
import io.swagger.client.model.User;
import stubserver.Seed.ClientCredentials;
import stubserver.Seed.NotificationRec;
import stubserver.Seed.UserRec;

final class AccountEndpoints {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** The app's own rule (AppUtils.isValidPassword): 6+ characters, a letter and a digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d@$!%*#?&]{6,}$");

    void register(Map<String, StubServer.Route> r) {
        r.put("/api/appauth", this::appAuth);
        r.put("/login", this::login);
        r.put("/api/forgotpassword", this::forgotPassword);
        r.put("/api/changepassword", this::changePassword);
        r.put("/api/submission/getpushnotifications", this::notifications);
        r.put("/api/submission/markallsubmissionasread", this::markAllRead);
        r.put("/api/logout", this::logout);
    }

    static boolean validEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    static <T> List<T> page(List<T> all, Integer pageNo, Integer pageSize, int defaultSize) {
        int size = pageSize == null || pageSize < 1 ? defaultSize : pageSize;
        int no = pageNo == null || pageNo < 1 ? 1 : pageNo;
        long from = (long) (no - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** Client credentials in headers -> a public app token (AuthToken.data). */
    private Object appAuth(Call c) {
        ClientCredentials cc = c.store.data.client;
        boolean ok = cc.clientId.equals(c.header("clientid"))
                && cc.clientSecret.equals(c.header("clientSecret"))
                && cc.userName.equals(c.header("userName"))
                && cc.userPassword.equals(c.header("userPassword"))
                && cc.grantType.equals(c.header("grantType"));
        if (!ok) return Call.fail(401, "Invalid client credentials", null);
        String token = Store.newToken();
        c.store.publicTokens.add(token);
        return Call.ok(Call.authToken(token), "Success");
    }

    private static void requirePublicToken(Call c) {
        String t = c.header("publictoken");
        if (t != null && t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        if (t == null || !(c.store.publicTokens.contains(t) || c.store.sessions.containsKey(t))) {
            BaseModel<Object> body = Call.fail(401, "Invalid or missing app token", null);
            body.setError(401);
            body.setErrorDescription("Invalid or missing app token");
            throw new Call.ApiError(401, body, true);
        }
    }

    private static Call.ApiError loginError(int code, String description) {
        BaseModel<Object> body = new BaseModel<>();
        body.setError(code);
        body.setErrorDescription(description);
        return new Call.ApiError(400, body, false);
    }

    /** Form fields grant_type/username/password -> the bare User (the app wraps it itself). */
    private Object login(Call c) {
        requirePublicToken(c);
        Map<String, String> form = c.form();
        String grant = form.get("grant_type");
        if (grant != null && !grant.equals("password")) throw loginError(400, "Unsupported grant type");
        String email = form.get("username");
        String password = form.get("password");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            throw loginError(301, "Please enter your e-mail address and password");
        }
        UserRec u = c.store.userByEmail(email);
        if (u == null) throw loginError(301, "No account was found with this e-mail address");
        if (!u.password.equals(password)) throw loginError(301, "The e-mail address or password is incorrect");
        if (!u.active) throw loginError(303, "Your account is inactive. Please contact your administrator.");

        String token = Store.newToken();
        c.store.sessions.put(token, u.id);
        String device = c.header("DeviceId");
        if (device != null) c.store.devices.put(token, device);
        c.store.fireDueReminders(u.id);

        User m = c.store.userView(u);
        m.setAccessToken(token);
        m.setUnreadNotificationCount(c.store.unreadCount(u.id));
        return m;
    }

    private Object forgotPassword(Call c) {
        requirePublicToken(c);
        ForgotRequest req = c.body(ForgotRequest.class);
        String email = req.getEmailId() == null ? "" : req.getEmailId().trim();
        if (email.isEmpty()) return Call.fail(400, "Please enter your e-mail address", null);
        if (!validEmail(email)) return Call.fail(400, "Please enter a valid e-mail address", null);
        UserRec u = c.store.userByEmail(email);
        if (u == null) return Call.fail(404, "No account was found with this e-mail address", null);
        if (!u.active) return Call.fail(403, "This account is inactive. Please contact your administrator.", null);
        return Call.ok(Call.authToken("A link to reset your password has been sent to " + u.email), "Success");
    }

    private Object changePassword(Call c) {
        UserRec u = c.user();
        ChangePasswordRequest req = c.body(ChangePasswordRequest.class);
        String oldPw = req.getOldPassword();
        String newPw = req.getNewPassword();
        if (oldPw == null || oldPw.isEmpty()) return Call.fail(400, "Please enter your old password", null);
        if (newPw == null || newPw.isEmpty()) return Call.fail(400, "Please enter a new password", null);
        if (!u.password.equals(oldPw)) return Call.fail(400, "The old password is incorrect", null);
        if (newPw.equals(oldPw)) return Call.fail(400, "The new password must differ from the old one", null);
        if (!PASSWORD.matcher(newPw).matches()) {
            return Call.fail(400, "The password needs at least 6 characters, with a letter and a digit", null);
        }
        u.password = newPw;
        return Call.ok(Call.authToken("Password changed"), "Your password has been changed successfully");
    }

    private Object notifications(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        List<NotificationRec> mine = new ArrayList<>();
        for (NotificationRec n : c.store.data.notifications) if (n.userId == u.id) mine.add(n);
        mine.sort(Store.NEWEST_FIRST);
        int unread = c.store.unreadCount(u.id);
        List<NotificationItem> items = new ArrayList<>();
        for (NotificationRec n : page(mine, req.getPageNo(), req.getPageSize(), 10)) {
            NotificationItem i = new NotificationItem();
            // "id" carries the submission as in a push payload; "submissionID" is what the list reads
            i.setId(n.submissionId);
            i.setSubmissionID(n.submissionId);
            i.setMessage(n.message);
            i.setCreatedDate(Dates.utcZ(n.createdDate));
            i.setIsRead(n.isRead);
            i.setUnreadNotificationCount(unread);
            items.add(i);
        }
        NotificationList list = new NotificationList();
        list.setData(items);
        return Call.ok(list, "Success");
    }

    private Object markAllRead(Call c) {
        UserRec u = c.user();
        int n = 0;
        for (NotificationRec r : c.store.data.notifications) {
            if (r.userId == u.id && !r.isRead) {
                r.isRead = true;
                n++;
            }
        }
        return Call.ok(Call.authToken(String.valueOf(n)), n == 0 ? "There are no unread notifications" : "All notifications marked as read");
    }

    private Object logout(Call c) {
        c.user();
        c.store.sessions.remove(c.token());
        c.store.devices.remove(c.token());
        return Call.ok("Logged out", "You have been logged out");
    }
}
