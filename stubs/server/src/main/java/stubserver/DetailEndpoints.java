// Stand-in for the app's backend, which can't be had: a submission's history, attachments,
// messages and ad-hoc users.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.swagger.client.model.Attachments;
import io.swagger.client.model.AttachmentsData;
import io.swagger.client.model.Messages;
import io.swagger.client.model.MessagesData;
import io.swagger.client.model.Receiver;
import io.swagger.client.model.ReminderRequest;
import io.swagger.client.model.SubmissionHistory;
import io.swagger.client.model.SubmissionHistoryItem;
import io.swagger.client.model.SubmissionRequest;
import io.swagger.client.model.UploadRequest;
import io.swagger.client.model.User;
import stubserver.Seed.AttachmentRec;
import stubserver.Seed.HistoryRec;
import stubserver.Seed.MessageRec;
import stubserver.Seed.SubmissionRec;
import stubserver.Seed.UserRec;

final class DetailEndpoints {

    private static final String EMPTY_EDITOR = "<html><body></body></html>";

    void register(Map<String, StubServer.Route> r) {
        r.put("/api/brand/submissionhistory", this::history);
        r.put("/api/brand/submissionattachments", this::attachments);
        r.put("/api/brand/uploadattachmentsdetail", this::uploadAttachments);
        r.put("/api/brand/deleteattachmentdetail", this::deleteAttachment);
        r.put("/api/brand/submissionmessages", this::messages);
        r.put("/api/brand/messagereceiverlist", this::receivers);
        r.put("/api/brand/savemessage", this::saveMessage);
        r.put("/api/brand/saveadhocusers", this::saveAdhocUser);
        r.put("/api/brand/getadhocuserslst", this::adhocUsers);
        r.put("/api/brand/assignadhocuser", this::assignAdhocUsers);
    }

    // ---------------------------------------------------------------- history

    private Object history(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        SubmissionRec s = c.store.submission(req.getSubmissionId());
        SubmissionHistory result = new SubmissionHistory();
        result.setData(new ArrayList<SubmissionHistoryItem>());
        SubmissionEndpoints.checkAccess(c.store, u, s, result);

        List<HistoryRec> all = new ArrayList<>();
        for (HistoryRec h : c.store.data.history) if (h.submissionId == s.id) all.add(h);
        all.sort(Store.NEWEST_FIRST);
        // every entry grouped under the day it happened, then a page of whole days
        Map<String, SubmissionHistoryItem> days = new LinkedHashMap<>();
        for (HistoryRec h : all) {
            String day = Dates.historyHeader(h.createdDate);
            SubmissionHistoryItem group = days.get(day);
            if (group == null) {
                group = new SubmissionHistoryItem();
                group.setCreatedDate(day);
                group.setSubmissionId(String.valueOf(s.id));
                group.setSubmissionHistory(new ArrayList<SubmissionHistoryItem>());
                days.put(day, group);
            }
            UserRec by = c.store.user(h.userId);
            SubmissionHistoryItem i = new SubmissionHistoryItem();
            i.setHistoryId(h.id);
            i.setHistoryType(h.historyType);
            i.setName(h.name);
            i.setDescription(h.description);
            i.setActualFileName(h.actualFileName);
            i.setBy(h.by != null ? h.by : "by");
            i.setUserName(by == null ? "" : by.fullName());
            i.setLogo(by == null ? null : c.store.blobUrl(by.photo));
            i.setCreatedDate(Dates.time(h.createdDate));
            i.setSubmissionId(String.valueOf(s.id));
            i.setIsApprovalMessage(h.isApprovalMessage);
            group.getSubmissionHistory().add(i);
        }
        result.setData(AccountEndpoints.page(new ArrayList<>(days.values()), req.getPageNo(), req.getPageSize(), 10));
        return Call.ok(result, "Success");
    }

    // ---------------------------------------------------------------- attachments

    private Object attachments(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        SubmissionRec s = c.store.submission(req.getSubmissionId());
        AttachmentsData result = new AttachmentsData();
        result.setData(new ArrayList<Attachments>());
        SubmissionEndpoints.checkAccess(c.store, u, s, result);
        List<AttachmentRec> all = new ArrayList<>();
        for (AttachmentRec a : c.store.data.attachments) if (a.submissionId == s.id && a.canRead(u)) all.add(a);
        all.sort(Store.NEWEST_FIRST);
        List<Attachments> items = new ArrayList<>();
        for (AttachmentRec a : AccountEndpoints.page(all, req.getPageNo(), req.getPageSize(), 10)) {
            items.add(SubmissionEndpoints.attachmentView(c.store, a));
        }
        result.setData(items);
        return Call.ok(result, "Success");
    }

    /**
     * Records uploaded files (blob names); the history hears of them, unless only the given
     * readers may see them (a private message's files).
     */
    static List<AttachmentRec> addFiles(Store st, SubmissionRec s, UserRec u, List<Attachments> files, String description,
                                        List<Integer> readers) {
        List<AttachmentRec> out = new ArrayList<>();
        if (files == null) return out;
        for (Attachments f : files) {
            if (f == null || f.getFileName() == null || f.getFileName().trim().isEmpty()) continue;
            AttachmentRec a = new AttachmentRec();
            a.id = st.newAttachmentId();
            a.submissionId = s.id;
            a.fileName = f.getFileName().trim();
            a.actualFileName = f.getActualFileName() == null || f.getActualFileName().trim().isEmpty() ? a.fileName : f.getActualFileName().trim();
            a.thumb = f.getThumbPDFUrl();
            a.description = description != null ? description : f.getDescription();
            a.createdBy = u.id;
            a.createdDate = Dates.now();
            a.readers = readers;
            st.data.attachments.add(a);
            if (readers == null) st.history(s, u, 5, "File added", "Uploaded by", a.description, a.actualFileName, false);
            out.add(a);
        }
        return out;
    }

    private Object uploadAttachments(Call c) {
        UserRec u = c.user();
        UploadRequest req = c.body(UploadRequest.class);
        Store st = c.store;
        SubmissionRec s = st.submission(req.getSubmissionId());
        SubmissionEndpoints.checkAccess(st, u, s, null);
        String url = req.getUrl() == null ? "" : req.getUrl().trim();
        boolean hasFile = false;
        if (req.getAttachments() != null) {
            for (Attachments a : req.getAttachments()) {
                if (a != null && a.getFileName() != null && !a.getFileName().trim().isEmpty()) hasFile = true;
            }
        }
        if (url.isEmpty() && !hasFile) return Call.fail(400, "Please upload a file or add a URL", null);
        String description = req.getDescription() == null ? null : req.getDescription().trim();
        if (description == null || description.isEmpty()) return Call.fail(400, "Please enter the description", null);

        int added = 0;
        if (!url.isEmpty()) {
            AttachmentRec a = new AttachmentRec();
            a.id = st.newAttachmentId();
            a.submissionId = s.id;
            a.url = url;
            a.description = description;
            a.createdBy = u.id;
            a.createdDate = Dates.now();
            st.data.attachments.add(a);
            st.history(s, u, 5, "Link added", "Added by", description, url, false);
            added++;
        }
        added += addFiles(st, s, u, req.getAttachments(), description, null).size();
        st.touched(s, u);
        st.notifyUsers(u.brandSide() ? st.licenseeSide(s) : st.brandSide(s), u.id, s.id,
                u.fullName() + " added " + (added == 1 ? "an attachment" : added + " attachments") + " to " + SubmissionEndpoints.title(s));
        return Call.ok(Call.authToken(added), added == 1 ? "The attachment has been uploaded" : added + " attachments have been uploaded");
    }

    private Object deleteAttachment(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        Store st = c.store;
        AttachmentRec a = st.attachment(req.getAttachmentId());
        SubmissionRec s = a == null ? null : st.submission(a.submissionId);
        if (a == null || s == null || !st.canSee(u, s) || !a.canRead(u)) return Call.fail(404, "Attachment not found", null);
        if (a.createdBy != u.id && !(u.role == 1 || u.role == 2) && !(u.role == 3 && u.companyId != null && u.companyId == s.companyId)) {
            return Call.fail(403, "You can only delete attachments you added", null);
        }
        st.data.attachments.remove(a);
        String label = a.actualFileName != null ? a.actualFileName : a.url;
        st.history(s, u, 6, "File deleted", "Deleted by", "<p>Deleted <b>" + label + "</b></p>", null, false);
        st.touched(s, u);
        return Call.ok(Call.authToken(a.id), "The attachment has been deleted");
    }

    // ---------------------------------------------------------------- messages

    private static boolean canRead(MessageRec m, UserRec u) {
        return !m.isPrivate || m.senderId == u.id || m.receiverIds.contains(u.id);
    }

    private Object messages(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        Store st = c.store;
        SubmissionRec s = st.submission(req.getSubmissionId());
        MessagesData result = new MessagesData();
        result.setData(new ArrayList<Messages>());
        SubmissionEndpoints.checkAccess(st, u, s, result);
        List<MessageRec> all = new ArrayList<>();
        for (MessageRec m : st.data.messages) {
            if (m.submissionId != s.id || !canRead(m, u)) continue;
            if (req.getMessageTypeId() != null && m.messageTypeId != req.getMessageTypeId()) continue;
            all.add(m);
        }
        all.sort(Store.NEWEST_FIRST);
        List<Messages> items = new ArrayList<>();
        for (MessageRec m : AccountEndpoints.page(all, req.getPageNo(), req.getPageSize(), 10)) {
            UserRec sender = st.user(m.senderId);
            Messages i = new Messages();
            i.setFirstName(sender == null ? "" : sender.firstName);
            i.setLastName(sender == null ? "" : sender.lastName);
            i.setCreatedDate(Dates.readable(m.createdDate));
            i.setMessage(m.message);
            i.setPhoto(sender == null ? null : st.blobUrl(sender.photo));
            List<Receiver> to = new ArrayList<>();
            for (Integer id : m.receiverIds) {
                UserRec r = st.user(id);
                if (r == null) continue;
                Receiver x = new Receiver();
                x.setName(r.fullName());
                x.setEmail(r.email);
                to.add(x);
            }
            i.setMessageReceiver(to);
            items.add(i);
        }
        result.setData(items);
        return Call.ok(result, "Success");
    }

    private static List<UserRec> receiverChoices(Store st, SubmissionRec s, UserRec me) {
        List<UserRec> out = new ArrayList<>();
        for (UserRec p : st.participants(s)) if (p.id != me.id) out.add(p);
        return out;
    }

    private Object receivers(Call c) {
        UserRec u = c.user();
        SubmissionRequest req = c.body(SubmissionRequest.class);
        SubmissionRec s = c.store.submission(req.getSubmissionId());
        SubmissionEndpoints.checkAccess(c.store, u, s, null);
        List<User> list = new ArrayList<>();
        for (UserRec p : receiverChoices(c.store, s, u)) list.add(c.store.userView(p));
        Receiver r = new Receiver();
        r.setData(list);
        return Call.ok(r, "Success");
    }

    private Object saveMessage(Call c) {
        UserRec u = c.user();
        UploadRequest req = c.body(UploadRequest.class);
        Store st = c.store;
        SubmissionRec s = st.submission(req.getSubmissionId());
        SubmissionEndpoints.checkAccess(st, u, s, null);
        String text = req.getMessage() == null ? "" : req.getMessage().trim();
        if (text.isEmpty() || text.replaceAll("\\s", "").equalsIgnoreCase(EMPTY_EDITOR)) {
            return Call.fail(400, "Please enter a message", null);
        }
        boolean isPrivate = Boolean.TRUE.equals(req.getIsPrivateAllowed());
        if (isPrivate && !(u.role == 1 || u.role == 2)) return Call.fail(403, "Only brand admins can send private messages", null);
        List<Integer> ids = req.getSelectedReceiverIds() == null ? new ArrayList<Integer>() : req.getSelectedReceiverIds();
        if (ids.isEmpty()) return Call.fail(400, "Please select at least one receiver", null);
        List<UserRec> choices = receiverChoices(st, s, u);
        List<Integer> receivers = new ArrayList<>();
        for (Integer id : ids) {
            UserRec r = null;
            for (UserRec x : choices) if (id != null && x.id == id) r = x;
            if (r == null) return Call.fail(400, "Unknown receiver: " + id, null);
            if (isPrivate && !r.brandSide()) return Call.fail(400, "A private message can only go to brand users", null);
            if (!receivers.contains(r.id)) receivers.add(r.id);
        }

        MessageRec m = new MessageRec();
        m.id = st.newMessageId();
        m.submissionId = s.id;
        m.senderId = u.id;
        m.message = text;
        m.isPrivate = isPrivate;
        m.receiverIds = receivers;
        m.messageTypeId = 2;
        m.createdDate = Dates.now();
        st.data.messages.add(m);
        String description = req.getDescription() == null || req.getDescription().trim().isEmpty() ? null : req.getDescription().trim();
        // a private message's files are listed only for those who may read the message
        List<Integer> readers = new ArrayList<>(receivers);
        readers.add(u.id);
        addFiles(st, s, u, req.getAttachments(), description, isPrivate ? readers : null);
        if (!isPrivate) st.history(s, u, 7, "Message", "Sent by", text, null, false);
        st.touched(s, u);
        st.notifyUsers(receivers, u.id, s.id, u.fullName() + " sent you a message on " + SubmissionEndpoints.title(s));
        return Call.ok(Call.authToken(m.id), "Your message has been sent");
    }

    // ---------------------------------------------------------------- ad-hoc users

    private Object saveAdhocUser(Call c) {
        UserRec u = c.user();
        User req = c.body(User.class);
        Store st = c.store;
        Integer brandId = req.getBrandId();
        if (!(u.role == 1 || u.role == 2) || !st.canAccessBrand(u, brandId)) {
            return Call.fail(403, "Only brand admins can add ad-hoc users", null);
        }
        String email = req.getEmail() == null ? "" : req.getEmail().trim();
        if (email.isEmpty()) return Call.fail(400, "Please enter the e-mail address", null);
        if (!AccountEndpoints.validEmail(email)) return Call.fail(400, "Please enter a valid e-mail address", null);
        String first = req.getFirstName() == null ? "" : req.getFirstName().trim();
        if (first.isEmpty()) return Call.fail(400, "Please enter the first name", null);
        String last = req.getLastName() == null ? "" : req.getLastName().trim();

        UserRec existing = st.userByEmail(email);
        if (existing != null) {
            if (existing.role != 5) return Call.fail(400, "A user with this e-mail address already exists", null);
            if (existing.brandIds.contains(brandId)) return Call.fail(400, "This ad-hoc user already belongs to the brand", null);
            existing.brandIds.add(brandId);
            return Call.ok(Call.authToken(existing.id), "The ad-hoc user has been added to the brand");
        }
        UserRec n = new UserRec();
        n.id = st.newUserId();
        n.email = email;
        n.password = "Adhoc@123";
        n.firstName = first;
        n.lastName = last;
        n.role = 5;
        n.active = true;
        n.brandIds = new ArrayList<>();
        n.brandIds.add(brandId);
        st.data.users.add(n);
        return Call.ok(Call.authToken(n.id), "The ad-hoc user has been added");
    }

    private Object adhocUsers(Call c) {
        UserRec u = c.user();
        ReminderRequest req = c.body(ReminderRequest.class);
        Store st = c.store;
        SubmissionRec s = st.submission(req.getSubmissionId());
        SubmissionEndpoints.checkAccess(st, u, s, null);
        if (req.getBrandId() != null && req.getBrandId() != s.brandId) return Call.fail(400, "The submission is not in this brand", null);
        if (!(u.role == 1 || u.role == 2)) return Call.fail(403, "Only brand admins can assign ad-hoc users", null);
        List<User> list = new ArrayList<>();
        for (UserRec a : st.data.users) {
            if (a.role != 5 || !a.active || !a.brandIds.contains(s.brandId)) continue;
            User m = st.userView(a);
            m.selected = s.adhocUserIds.contains(a.id);
            list.add(m);
        }
        Receiver r = new Receiver();
        r.setData(list);
        return Call.ok(r, "Success");
    }

    private Object assignAdhocUsers(Call c) {
        UserRec u = c.user();
        UploadRequest req = c.body(UploadRequest.class);
        Store st = c.store;
        SubmissionRec s = st.submission(req.getSubmissionId());
        SubmissionEndpoints.checkAccess(st, u, s, null);
        if (!(u.role == 1 || u.role == 2)) return Call.fail(403, "Only brand admins can assign ad-hoc users", null);
        if (req.getIds() == null || req.getIds().isEmpty()) return Call.fail(400, "Please select a user", null);
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Integer id : req.getIds()) {
            UserRec a = st.user(id);
            if (a == null || a.role != 5 || !a.brandIds.contains(s.brandId)) return Call.fail(400, "Unknown ad-hoc user: " + id, null);
            if (!ids.contains(id)) {
                ids.add(id);
                names.add(a.fullName());
            }
        }
        List<Integer> added = new ArrayList<>();
        for (Integer id : ids) if (!s.adhocUserIds.contains(id)) added.add(id);
        s.adhocUserIds = ids;
        st.history(s, u, 8, "Ad-hoc users assigned", "Assigned by",
                "<p>Ad-hoc users: <b>" + String.join(", ", names) + "</b></p>", null, false);
        st.notifyUsers(added, u.id, s.id, u.fullName() + " assigned you to " + SubmissionEndpoints.title(s));
        return Call.ok(Call.authToken(ids.size()), "The ad-hoc users have been assigned");
    }
}
