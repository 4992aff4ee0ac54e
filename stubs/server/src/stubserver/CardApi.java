/*
 * Part of the server replacement (stubs/server): the employee card and wallet, salary, welfare and oil
 * card (HttpUtil2 /innovate-api3/, the fund server fund.example:8080, HttpUtil /ygoa/), and the
 * leadership browser with department figures and employee profiles (HttpUtil2, HttpUtil4 /hr/).
 * The caller is the user of the session cookie (or, for the oil card, of the sessionId parameter);
 * "privacy" must be that user's rsbm_pk.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

final class CardApi {
    private static final Set<String> CREDIT = Set.of("0", "4", "6", "C");
    private static final Set<String> SPENT = Set.of("1", "2", "5");

    private CardApi() {
    }

    static void register(Store store) {
        // ---- employee card ----
        StubServer.route("/innovate-api3/v1/oa/employeeCard/status", r -> {
            JSONObject card = card(store, r);
            if (card == null) return noCard(store, r);
            JSONObject result = new JSONObject();
            result.put("cardNo", card.getString("card_no"));
            result.put("cardStatus", card.getString("status"));
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "查询成功");
            answer.put("result", result);
            return StubServer.Response.json(answer);
        });
        StubServer.route("/innovate-api3/v1/oa/employeeCard/loss", r -> changeCard(store, r, "正常", "冻结", "挂失"));
        StubServer.route("/innovate-api3/v1/oa/employeeCard/recovery", r -> changeCard(store, r, "冻结", "正常", "恢复"));
        StubServer.route("/innovate-api3/v1/oa/employeeCard/records", r -> {
            // the asking person's own entries (colleagues share the privacy value, their department)
            JSONObject user = caller(store, r);
            JSONArray records = new JSONArray();
            for (Object o : store.list("card_log")) {
                JSONObject log = (JSONObject) o;
                if (user != null && user.getString("user_code").equals(log.getString("user_code"))) records.add(0, log);
            }
            return StubServer.Response.json(records);
        });
        // the page the card screen opens (oa/#/pages/lossCard/list/?privacy=...): it reads its records
        StubServer.route("/oa/", r -> html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>操作记录</title></head>"
                + "<body><ul id=\"list\"></ul><script>"
                + "var p=(location.hash.split('privacy=')[1]||'');"
                + "fetch('/innovate-api3/v1/oa/employeeCard/records?privacy='+encodeURIComponent(p)).then(function(r){return r.json()})"
                + ".then(function(a){document.getElementById('list').innerHTML=a.length?a.map(function(x){"
                + "return '<li>'+x.time+' '+x.type+'</li>'}).join(''):'<li>暂无记录</li>'});"
                + "</script></body></html>"));

        // ---- wallet ----
        StubServer.route("/innovate-api3/v1/oa/fund/totalAmount", r -> {
            JSONObject card = card(store, r);
            String employee = r.json().getString("employee_num");
            if (card == null || !card.getString("user_code").equals(employee)) {
                return fundAnswer("0", "无此账户", null);
            }
            return fundAnswer("1", "查询成功", amounts(store, card));
        });
        StubServer.route("fund.example/fund/amount", r -> {
            JSONObject body = r.json();
            JSONObject card = store.find("cards", "account_id", body.getString("user_account_id"));
            if (!String.valueOf(store.data.get("fund_merchant")).equals(body.getString("merchant_account_id"))) {
                return fundAnswer("0", "商户不存在", null);
            }
            if (card == null || !card.getString("user_code").equals(r.param("userCode"))) {
                return fundAnswer("0", "无此账户", null);
            }
            return fundAnswer("1", "查询成功", amounts(store, card));
        });
        StubServer.route("fund.example/fund/list", r -> {
            JSONObject body = r.json();
            JSONObject card = store.find("cards", "account_id", body.getString("account_id"));
            JSONObject answer = new JSONObject();
            if (card == null || !card.getString("user_code").equals(r.param("userCode"))) {
                answer.put("resultCode", "0");
                answer.put("resultMessage", "无此账户");
                return StubServer.Response.json(answer);
            }
            String start = body.getString("start_date"), end = body.getString("end_date");
            List<JSONObject> found = new ArrayList<>();
            for (Object o : store.list("fund_records")) {
                JSONObject record = (JSONObject) o;
                String day = record.getString("operate_time").substring(0, 10);
                if (record.getString("account_id").equals(card.getString("account_id"))
                        && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                    found.add(record);
                }
            }
            found.sort(Comparator.comparing((JSONObject o) -> o.getString("operate_time")).reversed());
            answer.put("resultCode", "1");
            answer.put("resultMessage", "查询成功");
            answer.put("total", found.size());
            answer.put("list", page(found, body.getIntValue("page"), body.getIntValue("pageSize")));
            return StubServer.Response.json(answer);
        });

        // ---- salary, welfare ----
        StubServer.route("/innovate-api3/v1/oa/salary/list", r -> mine(store, r, "salaries", "month"));
        StubServer.route("/innovate-api3/v1/oa/welfare/list", r -> mine(store, r, "welfare", "ffrq"));

        // ---- oil card ----
        StubServer.route("/ygoa/getOilLeft", r -> {
            JSONObject user = store.find("users", "session", r.param("sessionId"));
            JSONObject oil = user == null ? null : store.find("oil_cards", "user_code", user.getString("user_code"));
            JSONObject answer = new JSONObject();
            if (oil == null) {
                answer.put("success", "1");
                answer.put("msg", user == null ? "登录已失效" : "未办理油卡");
                return StubServer.Response.json(answer);
            }
            answer.put("success", "0");
            answer.put("msg", "查询成功");
            answer.put("kh", oil.getString("kh"));
            answer.put("ye", oil.getString("ye"));
            return StubServer.Response.json(answer);
        });
        StubServer.route("/ygoa/getOilHistory", r -> {
            JSONObject user = store.find("users", "session", r.param("sessionId"));
            JSONObject answer = new JSONObject();
            if (user == null) {
                answer.put("success", "1");
                answer.put("msg", "登录已失效");
                return StubServer.Response.json(answer);
            }
            List<JSONObject> found = of(store, "oil_records", user.getString("user_code"));
            found.sort(Comparator.comparing((JSONObject o) -> o.getString("jysj")).reversed());
            answer.put("success", "0");
            answer.put("msg", "查询成功");
            answer.put("dataList", page(found, r.intParam("page", 1), r.intParam("rows", 20)));
            return StubServer.Response.json(answer);
        });

        // ---- leadership ----
        StubServer.route("/innovate-api3/v1/oa/leader/auth", r -> {
            JSONObject user = caller(store, r);
            boolean leader = user != null && user.getString("user_code").equals(r.param("userCode")) && leader(store, user) != null;
            return leader ? OaApi.result("0000", "有权限") : OaApi.result("0001", "您暂无权限");
        });
        StubServer.route("/innovate-api3/v1/oa/leader/company", r -> {
            JSONObject leader = leader(store, caller(store, r));
            if (leader == null) return OaApi.result("0001", "您暂无权限");
            JSONArray result = new JSONArray();
            for (Object pk : leader.getJSONArray("companies")) {
                JSONObject company = store.find("companies", "pk", (String) pk);
                if (company != null) result.add(company);
            }
            return listAnswer(result);
        });
        StubServer.route("/innovate-api3/v1/oa/leader/depart", r -> {
            JSONObject leader = leader(store, caller(store, r));
            if (leader == null || !leader.getJSONArray("companies").contains(r.param("companyPk"))) {
                return OaApi.result("0001", "您暂无权限");
            }
            JSONArray result = new JSONArray();
            for (Object o : store.list("boss_departments")) {
                JSONObject dep = (JSONObject) o;
                if (dep.getString("company").equals(r.param("companyPk"))) {
                    JSONObject item = new JSONObject();
                    item.put("pk", dep.getString("pk"));
                    item.put("name", dep.getString("name"));
                    result.add(item);
                }
            }
            return listAnswer(result);
        });
        StubServer.route("/innovate-api3/v1/oa/leader/emp", r -> {
            if (!mayView(store, r, r.param("depPk"))) return OaApi.result("0001", "您暂无权限");
            JSONArray result = new JSONArray();
            for (JSONObject emp : people(store, r.param("depPk"))) {
                JSONObject item = new JSONObject();
                item.put("empCode", emp.getString("code"));
                item.put("empName", emp.getString("name"));
                item.put("empJob", emp.getString("job"));
                result.add(item);
            }
            return listAnswer(result);
        });
        StubServer.route("/innovate-api3/v1/oa/leader/departInfo", r -> {
            if (!mayView(store, r, r.param("depPk"))) return OaApi.result("0001", "您暂无权限");
            JSONObject result = new JSONObject();
            result.put("depName", store.find("boss_departments", "pk", r.param("depPk")).getString("name"));
            int[] edu = new int[7], sex = new int[3], age = new int[5], level = new int[8];
            int[] levelTops = {25, 29, 33, 37, 41, 48};
            for (JSONObject emp : people(store, r.param("depPk"))) {
                edu[emp.getIntValue("education")]++;
                sex["女".equals(emp.getString("sex")) ? 2 : 1]++;
                int years = ageOf(emp.getString("birthDay"));
                age[years <= 30 ? 1 : years <= 40 ? 2 : years <= 50 ? 3 : 4]++;
                int l = 0;
                while (l < levelTops.length && emp.getIntValue("stockLevel") > levelTops[l]) l++;
                level[l + 1]++;
            }
            for (int i = 1; i <= 6; i++) result.put("education" + i, edu[i]);
            for (int i = 1; i <= 2; i++) result.put("empSex" + i, sex[i]);
            for (int i = 1; i <= 4; i++) result.put("empAge" + i, age[i]);
            for (int i = 1; i <= 7; i++) result.put("stockLevel" + i, level[i]);
            JSONObject answer = new JSONObject();
            answer.put("code", "0000");
            answer.put("message", "查询成功");
            answer.put("result", result);
            return StubServer.Response.json(answer);
        });

        // ---- employee profile, people search, photos ----
        StubServer.route("/hr/getEmpInfo", r -> {
            JSONObject emp = store.find("employees", "code", r.param("code"));
            if (leader(store, caller(store, r)) == null) return OaApi.result("0001", "您暂无权限");
            JSONArray result = new JSONArray();
            if (emp != null) {
                JSONObject info = new JSONObject();
                info.put("empName", emp.getString("name"));
                info.put("empJob", emp.getString("job"));
                for (String field : new String[]{"phoneNum", "birthDay", "wageLevel", "workingAge", "cadreAge", "hireDate",
                        "fullTimeEducation", "partTimeEducation", "tutkeCertufucate", "professionalCertificates", "careerHistory"}) {
                    info.put(field, emp.getString(field));
                }
                info.put("stockLevel", emp.getString("stockLevel"));
                result.add(info);
            }
            return listAnswer(result);
        });
        StubServer.route("/ygoa/getMembers", r -> {
            String keyword = r.param("keyword");
            List<JSONObject> found = new ArrayList<>();
            for (Object o : store.list("employees")) {
                JSONObject emp = (JSONObject) o;
                if (!keyword.isEmpty() && (emp.getString("code").equals(keyword) || emp.getString("name").contains(keyword))) {
                    JSONObject row = new JSONObject();
                    row.put("user_code", emp.getString("code"));
                    row.put("user_name", emp.getString("name"));
                    row.put("user_photo", emp.getString("photo"));
                    found.add(row);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("total", found.size());
            answer.put("rows", page(found, r.intParam("page", 1), r.intParam("rows", 20)));
            return StubServer.Response.json(answer);
        });
        for (Object o : store.list("employees")) {
            String name = ((JSONObject) o).getString("photo");
            if (!name.isEmpty()) StubServer.route("/ygoa/upload/" + name, r -> photo(name));
        }
    }

    // ---- helpers ----

    /** The user of the request's session cookie, or null. */
    static JSONObject caller(Store store, StubServer.Request r) {
        List<String> cookies = r.headers.get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith("JSESSIONID=")) {
                    JSONObject user = store.find("users", "session", c.substring("JSESSIONID=".length()));
                    if (user != null && user.getString("rsbm_pk").equals(r.param("privacy"))) return user;
                }
            }
        }
        return null;
    }

    private static JSONObject card(Store store, StubServer.Request r) {
        JSONObject user = caller(store, r);
        return user == null ? null : store.find("cards", "user_code", user.getString("user_code"));
    }

    /** No card: the session ran out, or this person has none. */
    private static StubServer.Response noCard(Store store, StubServer.Request r) {
        return caller(store, r) == null ? OaApi.result("0009", "登录已失效") : OaApi.result("0002", "未办理员工卡");
    }

    private static StubServer.Response changeCard(Store store, StubServer.Request r, String from, String to, String what) {
        JSONObject card = card(store, r);
        if (card == null) return noCard(store, r);
        if (!from.equals(card.getString("status"))) return OaApi.result("0001", "员工卡当前为" + card.getString("status") + "，不能" + what);
        card.put("status", to);
        JSONObject log = new JSONObject();
        log.put("privacy", r.param("privacy"));
        log.put("user_code", card.getString("user_code"));
        log.put("type", what);
        log.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.list("card_log").add(log);
        return OaApi.result("0000", what + "成功");
    }

    /** Balance (credits less spending, cash-outs and freezes), this year's and all spending. */
    private static JSONObject amounts(Store store, JSONObject card) {
        BigDecimal total = BigDecimal.ZERO, year = BigDecimal.ZERO, history = BigDecimal.ZERO;
        String thisYear = String.valueOf(LocalDate.now().getYear());
        for (Object o : store.list("fund_records")) {
            JSONObject record = (JSONObject) o;
            if (!record.getString("account_id").equals(card.getString("account_id"))) continue;
            BigDecimal amount = new BigDecimal(record.getString("account_amt"));
            String type = record.getString("opt_type");
            total = CREDIT.contains(type) ? total.add(amount) : total.subtract(amount);
            if (SPENT.contains(type)) {
                history = history.add(amount);
                if (record.getString("operate_time").startsWith(thisYear)) year = year.add(amount);
            }
        }
        JSONObject user = store.find("users", "user_code", card.getString("user_code"));
        JSONObject info = new JSONObject();
        info.put("account_id", card.getString("account_id"));
        info.put("name_", user.getString("user_name"));
        info.put("EMPLOYEE_NUM", card.getString("user_code"));
        info.put("totalAmt", total.setScale(2).toPlainString());
        info.put("currentAmt", year.setScale(2).toPlainString());
        info.put("hisAmt", history.setScale(2).toPlainString());
        return info;
    }

    private static StubServer.Response fundAnswer(String code, String message, JSONObject info) {
        JSONObject answer = new JSONObject();
        answer.put("resultCode", code);
        answer.put("resultMessage", message);
        JSONArray list = new JSONArray();
        if (info != null) list.add(info);
        answer.put("list", list);
        return StubServer.Response.json(answer);
    }

    private static List<JSONObject> of(Store store, String list, String userCode) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.list(list)) {
            if (userCode.equals(((JSONObject) o).getString("user_code"))) found.add((JSONObject) o);
        }
        return found;
    }

    /** The caller's rows of a list, newest first. */
    private static StubServer.Response mine(Store store, StubServer.Request r, String list, String sortBy) {
        JSONObject user = caller(store, r);
        if (user == null) return OaApi.result("0009", "登录已失效");
        List<JSONObject> found = of(store, list, user.getString("user_code"));
        found.sort(Comparator.comparing((JSONObject o) -> o.getString(sortBy)).reversed());
        return listAnswer(new JSONArray(new ArrayList<Object>(found)));
    }

    private static StubServer.Response listAnswer(JSONArray result) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0000");
        answer.put("message", "查询成功");
        answer.put("result", result);
        return StubServer.Response.json(answer);
    }

    private static JSONArray page(List<JSONObject> all, int page, int size) {
        JSONArray rows = new JSONArray();
        if (page < 1 || size < 1) return rows;
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i));
        return rows;
    }

    private static JSONObject leader(Store store, JSONObject user) {
        return user == null ? null : store.find("leaders", "user_code", user.getString("user_code"));
    }

    /** The caller leads the company of the department. */
    private static boolean mayView(Store store, StubServer.Request r, String depPk) {
        JSONObject leader = leader(store, caller(store, r));
        JSONObject dep = store.find("boss_departments", "pk", depPk);
        return leader != null && dep != null && leader.getJSONArray("companies").contains(dep.getString("company"));
    }

    private static List<JSONObject> people(Store store, String depPk) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.list("employees")) {
            if (depPk.equals(((JSONObject) o).getString("dep"))) found.add((JSONObject) o);
        }
        return found;
    }

    private static int ageOf(String birthDay) {
        LocalDate born = LocalDate.parse(birthDay.substring(0, 10), DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        return java.time.Period.between(born, LocalDate.now()).getYears();
    }

    private static StubServer.Response html(String page) {
        StubServer.Response r = StubServer.Response.json("");
        r.type = "text/html;charset=utf-8";
        r.bytes = page.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** A small portrait made for the file name: a square in a colour of its own. */
    private static StubServer.Response photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        StubServer.Response r = StubServer.Response.json("");
        r.type = "image/png";
        r.bytes = out.toByteArray();
        return r;
    }
}
