package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.login.ILoginService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the sign-in and account services (CBC UserSV / UserManagerSV / OrganizationSV,
 * LoginBind UserAppSV, ShareInfoSV, StoreParameterSV). It keeps the accounts of
 * stubs/server/data/login/accounts.json (phone, password, user id) in memory, issues an SMS code per
 * phone, registers, resets and changes passwords, binds phone and mail, and hands back a session
 * (ContextDTO.SessionID) that later calls carry in the ApplicationContext header. One formal session
 * per user: signing in again ends the earlier session, whose calls then answer 401.
 * <p>
 * It also stands in for the enterprise (C+) sign-in service the app reaches at its C+ address
 * (Pelmedor.OA.SV.CPlusLoginSV.svc, a name the app's C+ tasks use for it), with the enterprise
 * accounts of stubs/server/data/login/cplus.json: sign-in with "account$SHA-1 hex of the password",
 * the device policy, security phone and trusted devices, and the activation that binds an app
 * account (UserManagerSV/UserLoginFC).
 */
public final class LoginEndpoints {

	private static final String USER_SV = "/Pelmedor.AMP.CBC.SV.UserSV.svc/";
	private static final String USER_MANAGER_SV = "/Pelmedor.AMP.CBC.SV.UserManagerSV.svc/";
	private static final String USER_APP_SV = "/Pelmedor.AMP.App.SV.UserAppSV.svc/";
	/** Codes a phone may ask for before the picture captcha is required (status 201). */
	public static final int CODE_LIMIT = 3;

	private static final String CPLUS_SV = "/Pelmedor.OA.SV.CPlusLoginSV.svc/";

	private static final JsonObject DATA = Endpoints.read("login/accounts.json");
	/** C+ enterprise users, "Iwcode_Account" -> user. */
	private static final Map<String, JsonObject> cplusUsers = new HashMap<>();
	/** captcha cookie -> the text its picture shows. */
	private static final Map<String, String> cookieCaptchas = new HashMap<>();
	/** "captcha=id" -> a picture issued by GetGraphicsCode, served at the address it handed back. */
	private static final Map<String, byte[]> pictures = new HashMap<>();
	private static final SecureRandom RANDOM = new SecureRandom();
	/** OA access token -> the C+ user id it was issued to. */
	private static final Map<String, String> tokens = new HashMap<>();

	/** phone -> account; user id -> account (formal and anonymous). */
	private static final Map<String, JsonObject> byAccount = new HashMap<>();
	private static final Map<String, JsonObject> byUserId = new HashMap<>();
	/** phone -> issued SMS code {Code, Type}; phone -> codes asked since the last captcha. */
	private static final Map<String, JsonObject> codes = new HashMap<>();
	private static final Map<String, Integer> codeCounts = new HashMap<>();
	/** session id -> user id; user id -> its live formal session. */
	private static final Map<String, String> sessions = new HashMap<>();
	private static final Map<String, String> formalSession = new HashMap<>();
	private static String captcha;

	static {
		for (JsonElement e : DATA.getAsJsonArray("accounts")) {
			add(e.getAsJsonObject().deepCopy());
		}
		for (JsonElement e : Endpoints.read("login/cplus.json").getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject();
			cplusUsers.put(s(user, "Iwcode") + "_" + s(user, "Account"), user);
		}
	}

	private LoginEndpoints() {
	}

	/** The SMS inbox of a phone: the last code sent to it, or null. */
	public static synchronized String smsTo(String phone) {
		JsonObject code = codes.get(phone);
		return code == null ? null : code.get("Code").getAsString();
	}

	/** What the last captcha picture shows. */
	public static synchronized String captchaShown() {
		return captcha;
	}

	static synchronized Exchange.Reply answer(Exchange e) throws IOException {
		String p = e.path;
		if (p.endsWith("/RetrievePwd/GetValidateCode")) {
			byte[] issued = e.query == null ? null : pictures.get(e.query);
			return new Exchange.Reply(200, "image/png", issued != null ? issued : newCaptcha());
		}
		if (p.endsWith("/Register/GetValidateCode")) {
			byte[] png = newCaptcha();
			String cookie = "captcha=" + UUID.randomUUID();
			cookieCaptchas.put(cookie, captcha);
			e.answerHeader("Set-Cookie", cookie + "; Path=/");
			return new Exchange.Reply(200, "image/png", png);
		}
		if (p.endsWith("/Register/GetValidateCodePhone")) {
			return json(activationCode(e.json().getAsJsonObject("changeAccountDTO"), e.header("Cookie")));
		}
		if (p.endsWith("/OAPlus/view/login/clearstore.html")) {
			return new Exchange.Reply(200, "text/html; charset=utf-8",
					"<html><body><script>localStorage.clear();</script></body></html>".getBytes(StandardCharsets.UTF_8));
		}
		if (p.contains(CPLUS_SV)) {
			return json(cplus(p.substring(p.indexOf(CPLUS_SV) + CPLUS_SV.length()), e.json()));
		}
		int at = p.indexOf(".svc/");
		if (at < 0) {
			return null;
		}
		String service = p.substring(p.lastIndexOf('/', at) , at + 5);
		String method = p.substring(at + 5);
		JsonObject in = e.json();
		switch (service + method) {
			case USER_SV + "AccountGenAuthCodePhoneWithAppId":
				return json(genCode(in.getAsJsonObject("changeAccountDTO"), false));
			case USER_SV + "AccountGenAuthCodePhoneWithPicAndAppIdNew":
				return json(genCode(in.getAsJsonObject("changeAccountDTO"), true));
			case USER_SV + "CheckAccountAuthCodeIsRight":
				return json(checkCode(s(in, "account"), s(in, "authCode"), false));
			case USER_SV + "CheckAccountIsRegistered":
				return json(byAccount.containsKey(s(in, "phone")) ? result(false, "该手机号已注册", "1")
						: result(true, "该手机号未注册", null));
			case USER_SV + "RegisterWithAuthCode":
				return json(register(in));
			case USER_SV + "ResetPwdWithAuthCodePhone":
				return json(resetPassword(in));
			case USER_SV + "MobLoginWithAuthCode":
				return json(formalLogin(in.getAsJsonObject("mobLoginDTO")));
			case USER_MANAGER_SV + "UserLoginFC":
				return json(in.has("userInfoDTO") ? cplusAppLogin(in.getAsJsonObject("userInfoDTO"))
						: formalLogin(in.getAsJsonObject("mobLoginDTO")));
			case USER_SV + "MobClientThirdLogin":
				return json(thirdLogin(in.getAsJsonObject("thirdLoginDTO")));
			case USER_APP_SV + "UserRegisterLoginBind":
				return json(anonymousRegister(in.getAsJsonObject("dto")));
			case USER_APP_SV + "UserLoginNew":
				return json(anonymousLogin(in.getAsJsonObject("dto")));
			default:
				break;
		}
		// The calls below act for the signed-in user of the session the request carries.
		JsonObject user;
		switch (service + method) {
			case USER_SV + "GetUserBasicInfo":
			case USER_SV + "GetUserExtendInfo":
			case USER_SV + "GetCode":
			case USER_SV + "BindEmailAccount":
			case USER_MANAGER_SV + "ChangePwdMsg":
			case USER_MANAGER_SV + "BindPhoneAccountMsg":
			case "/Pelmedor.AMP.CBC.SV.OrganizationSV.svc/OrgLogin":
			case "/Pelmedor.AMP.App.SV.ShareInfoSV.svc/GetAppOwnerType":
			case "/Pelmedor.AMP.CBC.SV.OrganizationSV.svc/GetOrgInfoNewBySubId":
			case "/Pelmedor.AMP.Store.SV.StoreParameterSV.svc/GetCustomParameter":
				user = sessionUser(e);
				if (user == null) {
					return Exchange.Reply.status(401, "session expired");
				}
				break;
			default:
				return null;
		}
		switch (method) {
			case "GetUserBasicInfo":
				return json(basicInfo(user));
			case "GetUserExtendInfo":
				JsonObject ext = new JsonObject();
				for (String key : new String[] {"UserId", "Account", "Name", "Mail", "Sex", "Signature"}) {
					ext.add(key, user.get(key));
				}
				return json(ext);
			case "GetCode":
				JsonObject code = result(true, "", null);
				code.addProperty("Code", UUID.randomUUID().toString().replace("-", ""));
				return json(code);
			case "BindEmailAccount":
				return json(bindMail(user, in));
			case "ChangePwdMsg":
				return json(changePassword(user, in));
			case "BindPhoneAccountMsg":
				return json(bindPhone(user, in));
			case "OrgLogin":
				return json(orgLogin(user, in));
			case "GetAppOwnerType":
				return json(app(s(in, "appId")));
			case "GetOrgInfoNewBySubId":
				return json(orgBySubId(s(in, "subId")));
			default:
				return json(customParameter(user, in));
		}
	}

	// ------------------------------------------------------------ codes

	private static JsonObject genCode(JsonObject req, boolean withPicture) {
		String phone = s(req, "NewAccount");
		int type = req.has("GenAuthCodeType") ? req.get("GenAuthCodeType").getAsInt() : -1;
		if (!phone.matches("1\\d{10}")) {
			return result(false, "手机号格式不正确", "2");
		}
		boolean registered = byAccount.containsKey(phone);
		if (type == 0 && registered) {
			return result(false, "该手机号已注册", "3");
		}
		if ((type == 1 || type == 3) && !registered) {
			return result(false, "该手机号未注册", "4");
		}
		if (withPicture) {
			if (captcha == null || !captcha.equalsIgnoreCase(s(req, "PicAuthCode"))) {
				captcha = null;
				return result(false, "图形验证码错误", "5");
			}
			captcha = null;
			codeCounts.put(phone, 0);
		} else {
			int count = codeCounts.getOrDefault(phone, 0) + 1;
			codeCounts.put(phone, count);
			if (count > CODE_LIMIT) {
				return result(false, "获取验证码次数过多，请输入图形验证码", "201");
			}
		}
		JsonObject code = new JsonObject();
		code.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
		code.addProperty("Type", type);
		codes.put(phone, code);
		return result(true, "验证码已发送", null);
	}

	/** Checks the code sent to the phone; consume ends it (it signs in, registers or resets once). */
	private static JsonObject checkCode(String phone, String authCode, boolean consume) {
		JsonObject code = codes.get(phone);
		if (code == null || !code.get("Code").getAsString().equals(authCode)) {
			return result(false, "验证码错误", "6");
		}
		if (consume) {
			codes.remove(phone);
		}
		return result(true, "验证码正确", null);
	}

	private static byte[] newCaptcha() throws IOException {
		captcha = String.format("%04d", RANDOM.nextInt(10000));
		// 3x5 digit glyphs, one bit a pixel, drawn 6 pixels a dot
		int[] glyphs = {075557, 022222, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};
		BufferedImage image = new BufferedImage(4 * 24, 36, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, 0xFFFFFF);
			}
		}
		for (int i = 0; i < 4; i++) {
			int glyph = glyphs[captcha.charAt(i) - '0'];
			for (int bit = 0; bit < 15; bit++) {
				if ((glyph >> (14 - bit) & 1) == 1) {
					for (int dx = 0; dx < 6; dx++) {
						for (int dy = 0; dy < 6; dy++) {
							image.setRGB(i * 24 + 3 + bit % 3 * 6 + dx, 3 + bit / 3 * 6 + dy, 0x1F3A93);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ------------------------------------------------------------ accounts

	private static JsonObject register(JsonObject req) {
		JsonObject user = req.getAsJsonObject("userInfoDTO");
		String phone = s(user, "Name");
		if (byAccount.containsKey(phone)) {
			return result(false, "该手机号已注册", "3");
		}
		if (s(user, "Password").length() < 6) {
			return result(false, "密码不能少于6位", "7");
		}
		JsonObject check = checkCode(phone, s(req, "authCode"), true);
		if (!check.get("IsSuccess").getAsBoolean()) {
			return check;
		}
		JsonObject account = new JsonObject();
		account.addProperty("UserId", "u-" + UUID.randomUUID());
		account.addProperty("Account", phone);
		account.addProperty("Password", s(user, "Password"));
		account.addProperty("Name", phone);
		account.addProperty("Mail", "");
		account.addProperty("HeadIcon", "");
		add(account);
		JsonObject answer = result(true, "注册成功", null);
		answer.add("UserId", account.get("UserId"));
		return answer;
	}

	private static JsonObject resetPassword(JsonObject req) {
		JsonObject user = byAccount.get(s(req, "Account"));
		if (user == null) {
			return result(false, "该手机号未注册", "4");
		}
		JsonObject check = checkCode(s(req, "Account"), s(req, "AuthCode"), true);
		if (!check.get("IsSuccess").getAsBoolean()) {
			return check;
		}
		user.addProperty("Password", s(req, "NewPwd"));
		JsonObject answer = result(true, "密码已重置", null);
		answer.add("UserId", user.get("UserId"));
		return answer;
	}

	private static JsonObject changePassword(JsonObject user, JsonObject req) {
		if (!user.get("UserId").getAsString().equals(s(req, "UserId"))) {
			return result(false, "只能修改自己的密码", "8");
		}
		if (!user.get("Password").getAsString().equals(s(req, "OldPwd"))) {
			return result(false, "原密码错误", "9");
		}
		user.addProperty("Password", s(req, "NewPwd"));
		return result(true, "密码修改成功", null);
	}

	private static JsonObject bindPhone(JsonObject user, JsonObject req) {
		String phone = s(req, "Account");
		if (byAccount.containsKey(phone)) {
			return result(false, "该手机号已被绑定", "3");
		}
		JsonObject check = checkCode(phone, s(req, "AuthCode"), true);
		if (!check.get("IsSuccess").getAsBoolean()) {
			return check;
		}
		// the phone is one more way to sign in; the account name still signs in
		byAccount.put(phone, user);
		return result(true, "绑定成功", null);
	}

	private static JsonObject bindMail(JsonObject user, JsonObject req) {
		String mail = s(req, "Account");
		if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return result(false, "邮箱格式不正确", "2");
		}
		// the mail is bound once its owner opens the link of the confirmation mail
		user.addProperty("PendingMail", mail);
		return result(true, "确认邮件已发送", null);
	}

	// ------------------------------------------------------------ sign-in

	private static JsonObject formalLogin(JsonObject req) {
		String phone = decrypt(s(req, "Account"));
		JsonObject user = phone == null ? null : byAccount.get(phone);
		if (user == null || user.has("Anonymous")) {
			return result(false, "账号或密码错误", "10");
		}
		if (req.has("AuthCode") && !req.get("AuthCode").isJsonNull()) {
			JsonObject check = checkCode(phone, s(req, "AuthCode"), true);
			if (!check.get("IsSuccess").getAsBoolean()) {
				return check;
			}
		} else if (!user.get("Password").getAsString().equals(decrypt(s(req, "Password")))) {
			return result(false, "账号或密码错误", "10");
		}
		return session(user, true);
	}

	private static JsonObject thirdLogin(JsonObject req) {
		String phone = s(req, "Account");
		JsonObject answer = new JsonObject();
		JsonObject check = checkCode(phone, s(req, "AuthCode"), true);
		if (!check.get("IsSuccess").getAsBoolean()) {
			answer.addProperty("IsSuccess", false);
			return answer;
		}
		JsonObject user = byAccount.get(phone);
		if (user == null) {
			// LoginStyle 2: a new account for the third-party user, with the password the app chose
			user = new JsonObject();
			user.addProperty("UserId", "u-" + UUID.randomUUID());
			user.addProperty("Account", phone);
			user.addProperty("Password", s(req, "Pwd"));
			user.addProperty("Name", s(req, "Name"));
			user.addProperty("Mail", "");
			user.addProperty("HeadIcon", s(req, "ImgUrl"));
			add(user);
		}
		JsonObject bind = new JsonObject();
		bind.addProperty("Token", s(req, "Token"));
		bind.addProperty("AccountSrc", req.get("AccountSrc").getAsInt());
		bind.addProperty("Account", phone);
		DATA.getAsJsonArray("thirdParty").add(bind);
		answer.addProperty("IsSuccess", true);
		answer.addProperty("Account", phone);
		answer.add("PWD", user.get("Password"));
		return answer;
	}

	private static JsonObject anonymousRegister(JsonObject req) {
		String account = s(req, "Account");
		JsonObject user = byAccount.get(account);
		if (user == null) {
			user = new JsonObject();
			user.addProperty("UserId", "anon-" + UUID.randomUUID());
			user.addProperty("Account", account);
			user.addProperty("Password", s(req, "Password"));
			user.addProperty("Name", "");
			user.addProperty("Anonymous", true);
			add(user);
		}
		return anonymousLogin(req);
	}

	private static JsonObject anonymousLogin(JsonObject req) {
		JsonObject user = byAccount.get(s(req, "Account"));
		if (user == null || !user.has("Anonymous") || !user.get("Password").getAsString().equals(s(req, "Password"))) {
			return result(false, "匿名账号不存在", "10");
		}
		JsonObject answer = session(user, false);
		answer.add("UserId", user.get("UserId"));
		return answer;
	}

	/** A new session for the user (ReturnInfo with ContextDTO, and the account's org EmployeeId); a formal one ends the user's earlier one. */
	private static JsonObject session(JsonObject user, boolean formal) {
		String id = UUID.randomUUID().toString();
		String userId = user.get("UserId").getAsString();
		sessions.put(id, userId);
		if (formal) {
			String old = formalSession.put(userId, id);
			if (old != null) {
				sessions.remove(old);
			}
		}
		JsonObject context = new JsonObject();
		context.addProperty("LoginUserID", userId);
		context.add("LoginUserName", user.get("Account"));
		context.add("LoginUserCode", user.get("Account"));
		context.add("NickName", user.get("Name"));
		context.addProperty("SessionID", id);
		context.add("EmployeeId", user.get("EmployeeId"));
		JsonObject answer = result(true, "登录成功", "0");
		answer.add("ContextDTO", context);
		return answer;
	}

	/** The user of the live session the request's ApplicationContext header names, or null. */
	private static JsonObject sessionUser(Exchange e) throws IOException {
		String header = e.header("ApplicationContext");
		if (header == null) {
			return null;
		}
		JsonObject context = JsonParser.parseString(URLDecoder.decode(header, "UTF-8")).getAsJsonObject();
		String userId = sessions.get(s(context, "SessionID"));
		return userId == null ? null : byUserId.get(userId);
	}

	// ------------------------------------------------------------ user, org and app data

	private static JsonObject basicInfo(JsonObject user) {
		JsonObject info = new JsonObject();
		info.add("UserId", user.get("UserId"));
		info.add("Name", user.get("Name"));
		info.add("HeadIcon", user.has("HeadIcon") ? user.get("HeadIcon") : null);
		return info;
	}

	private static JsonObject orgLogin(JsonObject user, JsonObject req) {
		JsonObject app = DATA.getAsJsonObject("apps").getAsJsonObject(s(req, "appId"));
		JsonArray members = app == null ? null
				: DATA.getAsJsonObject("orgMembers").getAsJsonArray(app.get("OrgId").getAsString());
		if (members == null || !members.contains(user.get("UserId"))) {
			return result(false, "不是该组织的成员", "11");
		}
		return result(true, "", null);
	}

	private static JsonObject app(String appId) {
		JsonObject app = DATA.getAsJsonObject("apps").getAsJsonObject(appId);
		JsonObject answer = new JsonObject();
		if (app != null) {
			for (String key : new String[] {"OwnerType", "OrgId", "OrgCreatorId", "SubId"}) {
				answer.add(key, app.get(key));
			}
		}
		return answer;
	}

	private static JsonObject orgBySubId(String subId) {
		for (Map.Entry<String, JsonElement> org : DATA.getAsJsonObject("orgs").entrySet()) {
			if (s(org.getValue().getAsJsonObject(), "SubId").equals(subId)) {
				return org.getValue().getAsJsonObject();
			}
		}
		return new JsonObject();
	}

	private static JsonObject customParameter(JsonObject user, JsonObject req) {
		JsonObject app = DATA.getAsJsonObject("apps").getAsJsonObject(s(req, "AppId"));
		if (app == null) {
			return result(false, "unknown app", "404");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("Code", "2000");
		answer.addProperty("Message", "");
		answer.add("OrgId", app.get("OrgId"));
		answer.add("OrgName", DATA.getAsJsonObject("orgs").getAsJsonObject(app.get("OrgId").getAsString()).get("Name"));
		answer.add("StoreId", app.get("StoreId"));
		answer.add("LayoutIds", app.get("LayoutIds"));
		answer.add("NavigateNotes", app.get("NavigateNotes"));
		return answer;
	}

	// ------------------------------------------------------------ enterprise (C+) sign-in

	private static JsonObject cplus(String method, JsonObject in) throws IOException {
		switch (method) {
			case "Login":
				return cplusLogin(s(in, "Sign"));
			case "GetAccPolicyInfo":
				return policy(cplusUser(s(in, "UserAccounts")), s(in, "MobileNo"));
			case "GetToken": {
				JsonObject user = cplusUser(s(in, "Account"));
				boolean ok = user != null && sha1(password(user)).equals(s(in, "MsgCode"));
				JsonObject answer = result(ok, ok ? "" : "账号或密码错误", null);
				String token = ok ? UUID.randomUUID().toString() : null;
				if (ok) {
					tokens.put(token, s(user, "UserId"));
				}
				answer.addProperty("Content", token);
				return answer;
			}
			case "AdvanceUser": {
				JsonObject user = signedUser(s(in, "Sign"));
				JsonObject answer = new JsonObject();
				answer.addProperty("StatusCode", user == null ? "2" : user.get("Activated").getAsBoolean() ? "1" : "0");
				return answer;
			}
			case "GetGraphicsCode": {
				String id = "captcha=" + UUID.randomUUID();
				pictures.put(id, newCaptcha());
				JsonObject answer = result(true, "", null);
				answer.addProperty("Content", "http://127.0.0.1:" + StandInServer.PORT + "/RetrievePwd/GetValidateCode?" + id);
				return answer;
			}
			default:
				return securityPhone(method, cplusUser(s(in, "Account")), in);
		}
	}

	/** The C+ user of a login account ("account" of tenant t1 or "tenant_account"). */
	private static JsonObject cplusUser(String account) {
		JsonObject user = cplusUsers.get(account);
		if (user == null) {
			for (JsonObject u : cplusUsers.values()) {
				if (s(u, "Account").equals(account)) {
					return u;
				}
			}
		}
		return user;
	}

	/** The user a sign "account$SHA-1 hex" names when its password matches, or null. */
	private static JsonObject signedUser(String sign) {
		int at = sign.lastIndexOf('$');
		JsonObject user = at < 0 ? null : cplusUser(sign.substring(0, at));
		return user != null && sha1(password(user)).equals(sign.substring(at + 1)) ? user : null;
	}

	/** A C+ user's password: its own, or for a user of an app account that account's. */
	private static String password(JsonObject user) {
		return user.has("Password") ? s(user, "Password") : s(byUserId.get(s(user, "AppUserId")), "Password");
	}

	/** Whether an account (of the data, or one this login created) has that user id. */
	static synchronized boolean knows(String userId) {
		return byUserId.containsKey(userId);
	}

	/** The C+ user id an OA access token (GetToken) was issued to, or null. */
	static synchronized String tokenUser(String token) {
		return tokens.get(token);
	}

	private static JsonObject cplusLogin(String sign) {
		JsonObject user = signedUser(sign);
		JsonObject answer = new JsonObject();
		if (user == null) {
			answer.addProperty("Success", 0);
			answer.addProperty("Message", "账号或密码错误");
			return answer;
		}
		JsonObject info = new JsonObject();
		for (String key : new String[] {"UserId", "UserName", "SaasOrgId", "AppServiceType", "Guid"}) {
			info.add(key, user.get(key));
		}
		answer.addProperty("Success", 1);
		answer.add("AccountInfo", info);
		answer.addProperty("SecurityOther", s(user, "SecurityPhone").isEmpty() ? "0" : "1");
		answer.add("Iwcode", user.get("Iwcode"));
		return answer;
	}

	private static JsonObject policy(JsonObject user, String deviceId) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ClearData", "0");
		answer.addProperty("Status", user == null ? "0" : "1");
		if (user != null) {
			String phone = s(user, "SecurityPhone");
			answer.add("EquipmentValidation", user.get("EquipmentValidation"));
			answer.addProperty("IsValidLogin", user.getAsJsonArray("Devices").contains(new com.google.gson.JsonPrimitive(deviceId)) ? "1" : "0");
			answer.add("MessageAuthentication", user.get("MessageAuthentication"));
			answer.addProperty("EncryptedPhone", phone.isEmpty() ? "0" : "1");
			answer.addProperty("UserMobile", phone);
		}
		return answer;
	}

	/** The security phone: its code (GetMsgCode), setting it, and trusting a device with its code. */
	private static JsonObject securityPhone(String method, JsonObject user, JsonObject in) {
		if (user == null) {
			return result(false, "账号不存在", "4");
		}
		String phone = "ValidMobile".equals(method) ? s(user, "SecurityPhone") : s(in, "Phone");
		if ("GetMsgCode".equals(method)) {
			if (captcha == null || !captcha.equalsIgnoreCase(s(in, "PicCode"))) {
				return result(false, "图形验证码错误", "5");
			}
			JsonObject code = new JsonObject();
			code.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
			code.addProperty("Type", 5);
			codes.put(phone, code);
			return result(true, "验证码已发送", null);
		}
		JsonObject check = checkCode(phone, s(in, "MsgCode"), true);
		if (!check.get("IsSuccess").getAsBoolean()) {
			return check;
		}
		if ("SetMobileSecurity".equals(method)) {
			user.addProperty("SecurityPhone", phone);
		} else if ("ValidMobile".equals(method)) {
			user.getAsJsonArray("Devices").add(s(in, "DeviceId"));
		} else {
			return result(false, "unknown " + method, "404");
		}
		return result(true, "设置成功", null);
	}

	/** Code for the phone an enterprise user binds at activation, asked with the captcha of its cookie. */
	private static JsonObject activationCode(JsonObject req, String cookie) {
		String shown = cookie == null ? null : cookieCaptchas.remove(cookie.split(";")[0].trim());
		if (shown == null || !shown.equalsIgnoreCase(s(req, "PicAuthCode"))) {
			return result(false, "图形验证码错误", "5");
		}
		String phone = s(req, "NewAccount");
		if (byAccount.containsKey(phone)) {
			return result(false, "该手机号已注册，请更换", "400");
		}
		JsonObject code = new JsonObject();
		code.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
		code.addProperty("Type", 4);
		codes.put(phone, code);
		return result(true, "验证码已发送", null);
	}

	/**
	 * Sign-in of an enterprise user to the app (UserLoginFC with userInfoDTO): IsRegister 1 activates
	 * it, binding a new app account to the phone its code went to; 0 signs in its bound account.
	 */
	private static JsonObject cplusAppLogin(JsonObject dto) {
		JsonObject user = cplusUsers.get(s(dto, "Account"));
		if (user == null) {
			return result(false, "C+用户key不存在", "10");
		}
		if (dto.has("IsRegister") && dto.get("IsRegister").getAsInt() == 1) {
			String phone = s(dto, "TelPhone");
			if (byAccount.containsKey(phone)) {
				return result(false, "该手机号已绑定其他账号", "3");
			}
			JsonObject check = checkCode(phone, s(dto, "AuthCode"), true);
			if (!check.get("IsSuccess").getAsBoolean()) {
				return check;
			}
			JsonObject account = new JsonObject();
			account.addProperty("UserId", "u-" + UUID.randomUUID());
			account.addProperty("Account", phone);
			account.addProperty("Password", UUID.randomUUID().toString());
			account.add("Name", user.get("UserName"));
			account.addProperty("Mail", "");
			add(account);
			user.add("AppUserId", account.get("UserId"));
			user.addProperty("Activated", true);
		}
		if (!user.get("Activated").getAsBoolean()) {
			return result(false, "C+用户key不存在", "10");
		}
		return session(byUserId.get(s(user, "AppUserId")), true);
	}

	private static String sha1(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("SHA").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------ helpers

	private static void add(JsonObject account) {
		byAccount.put(account.get("Account").getAsString(), account);
		byUserId.put(account.get("UserId").getAsString(), account);
	}

	/** Password login sends account and password AES-encrypted with the app's login key, asked of the app's code. */
	private static String decrypt(String base64) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ILoginService.getLoginKey().getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	private static JsonObject result(boolean success, String message, String status) {
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", success);
		answer.addProperty("Message", message);
		answer.addProperty("StatusCode", status);
		return answer;
	}

	private static String s(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static Exchange.Reply json(JsonObject o) {
		return Exchange.Reply.json(o.toString());
	}
}
