// Stand-in for the app's backend, which can't be had: the in-memory data, who may see what, and
// the shared side effects (history, notifications, reminders) of the endpoints.
package stubserver;

import com.google.gson.Gson;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.swagger.client.model.Property;
import io.swagger.client.model.User;
import stubserver.Seed.AttachmentRec;
import stubserver.Seed.BrandRec;
import stubserver.Seed.CompanyRec;
import stubserver.Seed.DatedRec;
import stubserver.Seed.HistoryRec;
import stubserver.Seed.InstituteRec;
import stubserver.Seed.MessageRec;
import stubserver.Seed.NotificationRec;
import stubserver.Seed.PropertyRec;
import stubserver.Seed.ReminderRec;
import stubserver.Seed.SectionRec;
import stubserver.Seed.StageRec;
import stubserver.Seed.SubmissionRec;
import stubserver.Seed.TypeRec;
import stubserver.Seed.UserRec;

/** All state of one server run. Callers hold the store's monitor while they use it. */
final class Store {

    /** Lists show the newest record first; of two at the same time, the later added. */
    static final Comparator<DatedRec> NEWEST_FIRST = (a, b) -> {
        int cmp = b.createdDate.compareTo(a.createdDate);
        return cmp != 0 ? cmp : Integer.compare(b.id, a.id);
    };

    final Seed data;
    final String blobBaseUrl;

    /** access token -> user id */
    final Map<String, Integer> sessions = new HashMap<>();
    /** access token -> device id sent at login */
    final Map<String, String> devices = new HashMap<>();
    final Set<String> publicTokens = new HashSet<>();

    private int nextUserId;
    private int nextSubmissionId;
    private int nextAttachmentId;
    private int nextMessageId;
    private int nextHistoryId;
    private int nextNotificationId;

    Store(Gson gson, String blobBaseUrl) {
        this.data = Seed.load(gson);
        this.blobBaseUrl = blobBaseUrl.endsWith("/") ? blobBaseUrl : blobBaseUrl + "/";
        for (UserRec u : data.users) nextUserId = Math.max(nextUserId, u.id);
        for (SubmissionRec s : data.submissions) nextSubmissionId = Math.max(nextSubmissionId, s.id);
        for (AttachmentRec a : data.attachments) nextAttachmentId = Math.max(nextAttachmentId, a.id);
        for (MessageRec m : data.messages) nextMessageId = Math.max(nextMessageId, m.id);
        for (HistoryRec h : data.history) nextHistoryId = Math.max(nextHistoryId, h.id);
        for (NotificationRec n : data.notifications) nextNotificationId = Math.max(nextNotificationId, n.id);
    }

    // ---------------------------------------------------------------- ids and tokens

    int newUserId() {
        return ++nextUserId;
    }

    int newSubmissionId() {
        return ++nextSubmissionId;
    }

    int newAttachmentId() {
        return ++nextAttachmentId;
    }

    int newMessageId() {
        return ++nextMessageId;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- lookups

    UserRec user(Integer id) {
        if (id == null) return null;
        for (UserRec u : data.users) if (u.id == id) return u;
        return null;
    }

    UserRec userByEmail(String email) {
        if (email == null) return null;
        for (UserRec u : data.users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    BrandRec brand(Integer id) {
        if (id == null) return null;
        for (BrandRec b : data.brands) if (b.id == id) return b;
        return null;
    }

    CompanyRec company(Integer id) {
        if (id == null) return null;
        for (CompanyRec c : data.companies) if (c.id == id) return c;
        return null;
    }

    TypeRec type(Integer id) {
        if (id == null) return null;
        for (TypeRec t : data.submissionTypes) if (t.id == id) return t;
        return null;
    }

    StageRec stage(Integer id) {
        if (id == null) return null;
        for (StageRec s : data.stages) if (s.id == id) return s;
        return null;
    }

    SectionRec section(Integer id) {
        if (id == null) return null;
        for (StageRec s : data.stages) for (SectionRec x : s.sections) if (x.id == id) return x;
        return null;
    }

    PropertyRec property(Integer id) {
        if (id == null) return null;
        for (PropertyRec p : data.properties) if (p.id == id) return p;
        return null;
    }

    InstituteRec institute(Integer id) {
        if (id == null) return null;
        for (InstituteRec i : data.institutes) if (i.id == id) return i;
        return null;
    }

    SubmissionRec submission(Integer id) {
        if (id == null) return null;
        for (SubmissionRec s : data.submissions) if (s.id == id) return s;
        return null;
    }

    AttachmentRec attachment(Integer id) {
        if (id == null) return null;
        for (AttachmentRec a : data.attachments) if (a.id == id) return a;
        return null;
    }

    List<StageRec> stagesOf(int brandId) {
        List<StageRec> out = new ArrayList<>();
        for (StageRec s : data.stages) if (s.brandId == brandId) out.add(s);
        return out;
    }

    /** The approval path of a brand: every (stage, section) pair in order. */
    List<int[]> steps(int brandId) {
        List<int[]> out = new ArrayList<>();
        for (StageRec s : stagesOf(brandId)) {
            for (SectionRec x : s.sections) out.add(new int[]{s.id, x.id});
        }
        return out;
    }

    int stepIndex(SubmissionRec s) {
        List<int[]> steps = steps(s.brandId);
        for (int i = 0; i < steps.size(); i++) {
            int[] st = steps.get(i);
            if (s.stageId != null && s.sectionId != null && st[0] == s.stageId && st[1] == s.sectionId) return i;
        }
        return -1;
    }

    String blobUrl(String nameOrUrl) {
        if (nameOrUrl == null || nameOrUrl.isEmpty()) return nameOrUrl;
        if (nameOrUrl.startsWith("http://") || nameOrUrl.startsWith("https://")) return nameOrUrl;
        return blobBaseUrl + nameOrUrl;
    }

    // ---------------------------------------------------------------- who sees what

    List<BrandRec> brandsOf(UserRec u) {
        List<BrandRec> out = new ArrayList<>();
        for (BrandRec b : data.brands) if (canAccessBrand(u, b.id)) out.add(b);
        return out;
    }

    boolean canAccessBrand(UserRec u, Integer brandId) {
        if (brandId == null || brand(brandId) == null) return false;
        if (u.role == 1) return true;
        if (!u.brandIds.contains(brandId)) return false;
        // a licensee reaches a brand only through a licence of its company
        return !u.licensee() || brand(brandId).companyIds.contains(u.companyId);
    }

    /**
     * Super admins see every submission; brand admins those of their brands that were submitted at
     * least once; company admins all of their company's; company users their own; ad-hoc users the
     * ones assigned to them.
     */
    boolean canSee(UserRec u, SubmissionRec s) {
        if (!canAccessBrand(u, s.brandId)) return false;
        switch (u.role) {
            case 1:
                return true;
            case 2:
                return s.submittedOn != null;
            case 3:
                return u.companyId != null && u.companyId == s.companyId;
            case 4:
                return s.createdBy == u.id;
            case 5:
                return s.adhocUserIds.contains(u.id) && s.submittedOn != null;
            default:
                return false;
        }
    }

    /** Brand-side users that may decide on a submission (ad-hoc only when assigned). */
    boolean canDecide(UserRec u, SubmissionRec s) {
        if (!canSee(u, s)) return false;
        return u.role == 1 || u.role == 2 || (u.role == 5 && s.adhocUserIds.contains(u.id));
    }

    /** Licensee users that may edit and submit a submission. */
    boolean canSubmit(UserRec u, SubmissionRec s) {
        return u.licensee() && canSee(u, s);
    }

    /** The licensee side of a submission: its creator and the admins of its company. */
    Set<Integer> licenseeSide(SubmissionRec s) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(s.createdBy);
        for (UserRec u : data.users) {
            if (u.role == 3 && u.active && u.companyId != null && u.companyId == s.companyId && canAccessBrand(u, s.brandId)) out.add(u.id);
        }
        return out;
    }

    /** The brand side of a submission: the brand's admins and its assigned ad-hoc users. */
    Set<Integer> brandSide(SubmissionRec s) {
        Set<Integer> out = new LinkedHashSet<>();
        for (UserRec u : data.users) {
            if (u.role == 2 && u.active && u.brandIds.contains(s.brandId)) out.add(u.id);
        }
        out.addAll(s.adhocUserIds);
        return out;
    }

    /** Everyone who takes part in a submission (the message receivers to choose from). */
    List<UserRec> participants(SubmissionRec s) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.addAll(brandSide(s));
        ids.addAll(licenseeSide(s));
        for (UserRec u : data.users) if (u.role == 1 && u.active) ids.add(u.id);
        List<UserRec> out = new ArrayList<>();
        for (Integer id : ids) {
            UserRec u = user(id);
            if (u != null && u.active) out.add(u);
        }
        return out;
    }

    // ---------------------------------------------------------------- side effects

    void history(SubmissionRec s, UserRec by, int type, String name, String byText, String description,
                 String fileName, boolean approval) {
        HistoryRec h = new HistoryRec();
        h.id = ++nextHistoryId;
        h.submissionId = s.id;
        h.userId = by.id;
        h.historyType = type;
        h.name = name;
        h.by = byText;
        h.description = description;
        h.actualFileName = fileName;
        h.isApprovalMessage = approval;
        h.createdDate = Dates.now();
        data.history.add(h);
    }

    void notifyUsers(Iterable<Integer> userIds, int exceptUserId, Integer submissionId, String message) {
        Set<Integer> done = new HashSet<>();
        for (Integer id : userIds) {
            if (id == null || id == exceptUserId || !done.add(id)) continue;
            UserRec u = user(id);
            if (u == null || !u.active) continue;
            NotificationRec n = new NotificationRec();
            n.id = ++nextNotificationId;
            n.userId = id;
            n.submissionId = submissionId;
            n.message = message;
            n.isRead = false;
            n.createdDate = Dates.now();
            data.notifications.add(n);
        }
    }

    int unreadCount(int userId) {
        int n = 0;
        for (NotificationRec r : data.notifications) if (r.userId == userId && !r.isRead) n++;
        return n;
    }

    /** Marks the submission as touched by this user's role (the list's "needs action" highlight). */
    void touched(SubmissionRec s, UserRec by) {
        s.actionRole = by.role;
        s.actionStatus = 1;
        s.updatedOn = Dates.now();
        s.updatedBy = by.id;
    }

    /** Reminders whose time has come turn into notifications for the user who set them. */
    void fireDueReminders(int userId) {
        Instant now = Instant.now();
        for (ReminderRec r : data.reminders) {
            if (r.userId != userId || r.fired || r.reminderDate == null) continue;
            if (!Dates.parse(r.reminderDate).isAfter(now)) {
                r.fired = true;
                SubmissionRec s = submission(r.submissionId);
                if (s == null) continue;
                NotificationRec n = new NotificationRec();
                n.id = ++nextNotificationId;
                n.userId = userId;
                n.submissionId = s.id;
                n.message = "Reminder: submission " + s.id + " \"" + s.name + "\" needs your attention";
                n.isRead = false;
                n.createdDate = r.reminderDate;
                data.notifications.add(n);
            }
        }
    }

    /**
     * The reminder a user has set on a submission, while it is still on: until it is cancelled
     * or a day after its time (its notification is sent when the time comes).
     */
    ReminderRec pendingReminder(int userId, int submissionId) {
        Instant cutoff = Instant.now().minus(1, java.time.temporal.ChronoUnit.DAYS);
        for (ReminderRec r : data.reminders) {
            if (r.userId == userId && r.submissionId == submissionId && r.reminderDate != null
                    && Dates.parse(r.reminderDate).isAfter(cutoff)) return r;
        }
        return null;
    }

    void removeReminders(int userId, int submissionId) {
        Iterator<ReminderRec> it = data.reminders.iterator();
        while (it.hasNext()) {
            ReminderRec r = it.next();
            if (r.userId == userId && r.submissionId == submissionId) it.remove();
        }
    }

    // ---------------------------------------------------------------- shared wire views

    /** A user as the lists show one: filter entries, message receivers, ad-hoc users, sections. */
    User userView(UserRec u) {
        User m = new User();
        m.setId(u.id);
        m.setUserId(u.id);
        m.setName(u.fullName());
        m.setUsername(u.fullName());
        m.setFirstName(u.firstName);
        m.setLastName(u.lastName);
        m.setEmail(u.email);
        m.setRole(u.role);
        m.setUserimg(blobUrl(u.photo));
        m.setIsPrivateAllowed(u.brandSide());
        if (u.role == 5) m.setAdhocUserID(u.id);
        return m;
    }

    Property propertyView(PropertyRec p, boolean selected) {
        Property m = new Property();
        m.setPropertyId(p.id);
        m.setPropertyName(p.name);
        m.setName(p.name);
        m.selected = selected;
        return m;
    }

    static String stageStatusLabel(Integer code) {
        if (code == null) return "Awaiting submission";
        switch (code) {
            case 1: return "Awaiting approval";
            case 2: return "Approved";
            case 3: return "Rejected";
            case 4: return "Re-submit";
            case 5: return "Cancelled";
            case 6: return "On hold";
            case 7: return "Awaiting";
            case 8: return "Conditionally approved";
            default: return "Unknown";
        }
    }

    static String stateLabel(Integer code) {
        if (code == null) return "";
        switch (code) {
            case 1: return "Awaiting submission";
            case 2: return "Fully approved";
            case 3: return "Archived";
            case 4: return "Deleted";
            case 5: return "Submitted";
            case 6: return "Unarchived";
            case 7: return "On hold";
            default: return "Unknown";
        }
    }

    /**
     * The code the status filter and the counts use: the stage status when there is one, else 7
     * ("awaiting": a draft waiting to be submitted).
     */
    static int effectiveStatus(SubmissionRec s) {
        return s.stageStatus != null && s.stageStatus > 0 ? s.stageStatus : 7;
    }
}
