package com.android.steadywork;

import androidx.databinding.DataBinderMapper;

// Layout ID constants used by the data binder mapper.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The values below run from 1 to 252 with no gap and no repeat. Each name holds exactly one
   * number, so any added or removed entry must keep every value distinct from all the others. No
   * constant is 0, so a zero layout ID never matches any entry here. These are private static
   * final ints with literal values, which makes them compile-time constants that Java accepts as
   * switch case labels. Being private, they are referenced only inside this class.
   */
  private static final int LAYOUT_ACCOUNTSECURITYFRAGMENT = 1;

  /**
   * Entries from here to 58 share the ACTIVITY prefix and take 2 through 26, which is 25
   * constants. The single entry above, with a FRAGMENT suffix rather than a prefix, holds 1.
   */
  private static final int LAYOUT_ACTIVITYAUTHORIZEDLOGIN = 2;

  private static final int LAYOUT_ACTIVITYFILEREADPTF = 3;

  private static final int LAYOUT_ACTIVITYGROUPVOICETELEPHONE = 4;

  private static final int LAYOUT_ACTIVITYJOINMEET = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMAINTABMOREEDIT = 7;

  private static final int LAYOUT_ACTIVITYMAINTAIN = 8;

  private static final int LAYOUT_ACTIVITYMEETCALLREMINDER = 9;

  private static final int LAYOUT_ACTIVITYMEETINGMEMBER = 10;

  private static final int LAYOUT_ACTIVITYMEETINGROOM = 11;

  private static final int LAYOUT_ACTIVITYMEETINGWAITINGROOM = 12;

  private static final int LAYOUT_ACTIVITYMYQRCODE = 13;

  private static final int LAYOUT_ACTIVITYPREVIEWPICTURE = 14;

  private static final int LAYOUT_ACTIVITYSCANQRCODE = 15;

  private static final int LAYOUT_ACTIVITYSPLASH = 16;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONQRCODE = 17;

  private static final int LAYOUT_ACTIVITYUSERMAIN = 18;

  private static final int LAYOUT_ACTIVITYVIDEOCHAT = 19;

  private static final int LAYOUT_ACTIVITYWEB = 20;

  private static final int LAYOUT_ACTIVITYWEBCLOUD = 21;

  private static final int LAYOUT_ACTIVITYWEBEMAIL = 22;

  private static final int LAYOUT_ACTIVITYWEBH5 = 23;

  private static final int LAYOUT_ACTIVITYWEBLOGIN = 24;

  private static final int LAYOUT_ACTIVITYWEBSERVERLOGIN = 25;

  private static final int LAYOUT_ACTIVITYWHITEBOARD = 26;

  /**
   * Entries from here to 202 share the ADAPTER prefix and take 27 through 98, which is 98 - 27 + 1
   * = 72 constants.
   */
  private static final int LAYOUT_ADAPTERADDGROUPMANAGER = 27;

  private static final int LAYOUT_ADAPTERAPPMANAGE = 28;

  private static final int LAYOUT_ADAPTERATUSER = 29;

  private static final int LAYOUT_ADAPTERBASEPINMESSAGE = 30;

  private static final int LAYOUT_ADAPTERCALENDARLIST = 31;

  private static final int LAYOUT_ADAPTERCLOUDINPUTBTN = 32;

  private static final int LAYOUT_ADAPTERCLOUDINPUTFILE = 33;

  private static final int LAYOUT_ADAPTERCOLLECTANNOUNCEMENTMESSAGE = 34;

  private static final int LAYOUT_ADAPTERCOLLECTCLOUDMESSAGE = 35;

  private static final int LAYOUT_ADAPTERCOLLECTCUSTOMEMOJIMESSAGE = 36;

  private static final int LAYOUT_ADAPTERCOLLECTFILEMESSAGE = 37;

  private static final int LAYOUT_ADAPTERCOLLECTIMAGEMESSAGE = 38;

  private static final int LAYOUT_ADAPTERCOLLECTMERGEMESSAGE = 39;

  private static final int LAYOUT_ADAPTERCOLLECTTEXTMESSAGE = 40;

  private static final int LAYOUT_ADAPTERCOLLECTVIDEOMESSAGE = 41;

  private static final int LAYOUT_ADAPTERCOMPANY = 42;

  private static final int LAYOUT_ADAPTERCOMPANYDOCPIC = 43;

  private static final int LAYOUT_ADAPTERCOMPANYDOCPICADD = 44;

  private static final int LAYOUT_ADAPTERCOMPANYMANAGER = 45;

  private static final int LAYOUT_ADAPTERCOMPANYSUBTAG = 46;

  private static final int LAYOUT_ADAPTERCOMPANYTAG = 47;

  private static final int LAYOUT_ADAPTERCONTACTS = 48;

  private static final int LAYOUT_ADAPTERCOUNTRY = 49;

  private static final int LAYOUT_ADAPTERDRAGTIME = 50;

  private static final int LAYOUT_ADAPTERDRAGUSER = 51;

  private static final int LAYOUT_ADAPTEREXTERNALFRIENDS = 52;

  private static final int LAYOUT_ADAPTEREXTERNALGROUP = 53;

  private static final int LAYOUT_ADAPTERFILETRANSFERASSISTANTLIST = 54;

  private static final int LAYOUT_ADAPTERFORWARD = 55;

  private static final int LAYOUT_ADAPTERFORWARDSELECTCONTACTS = 56;

  private static final int LAYOUT_ADAPTERFRIENDAPPLICATION = 57;

  private static final int LAYOUT_ADAPTERFRIENDS = 58;

  private static final int LAYOUT_ADAPTERFRIENDSFOOTER = 59;

  private static final int LAYOUT_ADAPTERFRIENDSHEADER = 60;

  private static final int LAYOUT_ADAPTERGROUPALLUSER = 61;

  private static final int LAYOUT_ADAPTERGROUPANNOUNCEMENT = 62;

  private static final int LAYOUT_ADAPTERGROUPINVITEMANAGE = 63;

  private static final int LAYOUT_ADAPTERGROUPLIST = 64;

  private static final int LAYOUT_ADAPTERGROUPMANAGER = 65;

  private static final int LAYOUT_ADAPTERGROUPMEMBERADDORREMOVE = 66;

  private static final int LAYOUT_ADAPTERGROUPMEMBERMANAGEMENT = 67;

  private static final int LAYOUT_ADAPTERGROUPSELECTEDUSER = 68;

  private static final int LAYOUT_ADAPTERGROUPUSER = 69;

  private static final int LAYOUT_ADAPTERGROUPVOICEUSER = 70;

  private static final int LAYOUT_ADAPTERGROUPVOICEUSERTIP = 71;

  private static final int LAYOUT_ADAPTERGROUPVOICEUSERWAITING = 72;

  private static final int LAYOUT_ADAPTERINDICATOR = 73;

  private static final int LAYOUT_ADAPTERLANGUAGE = 74;

  private static final int LAYOUT_ADAPTERMERGERIMAGEMESSAGE = 75;

  private static final int LAYOUT_ADAPTERMESSAGECOPYLINK = 76;

  private static final int LAYOUT_ADAPTERMESSAGESELFDESTRUCT = 77;

  /**
   * This entry and the next are the only place where declaration order and numeric order differ:
   * 79 is declared before 78. Every other entry rises by one per line. Code that depends on a
   * value should read the literal rather than count lines.
   */
  private static final int LAYOUT_ADAPTERNOTDISTRUBDATE = 79;

  /**
   * This holds 78, the value skipped by the line above. Swapping or renumbering either of these
   * two must leave both distinct from every other constant in the class.
   */
  private static final int LAYOUT_ADAPTERNOTMUTEUSER = 78;

  private static final int LAYOUT_ADAPTERPINFILE = 80;

  private static final int LAYOUT_ADAPTERPINIMAGE = 81;

  private static final int LAYOUT_ADAPTERPINTEXT = 82;

  private static final int LAYOUT_ADAPTERPUSHSHOWCONTENT = 83;

  private static final int LAYOUT_ADAPTERREPORTPIC = 84;

  private static final int LAYOUT_ADAPTERREPORTPICADD = 85;

  private static final int LAYOUT_ADAPTERREPORTREASON = 86;

  private static final int LAYOUT_ADAPTERSELECTAUDIOROUTE = 87;

  private static final int LAYOUT_ADAPTERSELECTCONTACTS = 88;

  private static final int LAYOUT_ADAPTERSELECTEXTERNALFRIEND = 89;

  private static final int LAYOUT_ADAPTERSELECTFRIENDS = 90;

  private static final int LAYOUT_ADAPTERSELECTGROUP = 91;

  private static final int LAYOUT_ADAPTERSELECTGROUPLIST = 92;

  private static final int LAYOUT_ADAPTERSELECTEDCONTACTS = 93;

  private static final int LAYOUT_ADAPTERSELECTEDCONTACTSANDORG = 94;

  private static final int LAYOUT_ADAPTERSUBSCRIPTIONUSER = 95;

  private static final int LAYOUT_ADAPTERSWITCHCONFIGURL = 96;

  private static final int LAYOUT_ADAPTERTRANSFERENCEGROUPLEADER = 97;

  private static final int LAYOUT_ADAPTERWORKSPACE = 98;

  /**
   * Values 99 through 102 carry other prefixes (BOTTOMSHEET, CHATADAPTER, DEVICE). They sit
   * between the adapter and dialog groups, so moving one elsewhere would shift the numbering of
   * its neighbours.
   */
  private static final int LAYOUT_BOTTOMSHEETCALENDARMONTHDAY = 99;

  private static final int LAYOUT_CHATADAPTERMERGERIMAGEMESSAGE = 100;

  private static final int LAYOUT_DEVICEDETAILFRAGMENT = 101;

  private static final int LAYOUT_DEVICEMANAGEFRAGMENT = 102;

  /**
   * Entries from here to 366 share the DIALOG prefix and take 103 through 180, which is 180 - 103
   * + 1 = 78 constants.
   */
  private static final int LAYOUT_DIALOGACCOUNTBANNEDALERT = 103;

  private static final int LAYOUT_DIALOGADDCALENDAR = 104;

  private static final int LAYOUT_DIALOGAPKDOWNLOADING = 105;

  private static final int LAYOUT_DIALOGAPPUPDATE = 106;

  private static final int LAYOUT_DIALOGCALENDARPERMISSION = 107;

  private static final int LAYOUT_DIALOGCALLPHONE = 108;

  private static final int LAYOUT_DIALOGCANCELACCOUNT = 109;

  private static final int LAYOUT_DIALOGCHOOSEDURATION = 110;

  private static final int LAYOUT_DIALOGCHOOSEREMINDTIME = 111;

  private static final int LAYOUT_DIALOGCHOOSESCHEDULEREPEAT = 112;

  private static final int LAYOUT_DIALOGCOLLECTACTION = 113;

  private static final int LAYOUT_DIALOGCOMMONALERT = 114;

  private static final int LAYOUT_DIALOGCOMMONALERTONLYCONFIRM = 115;

  private static final int LAYOUT_DIALOGCOMPANYMANAGER = 116;

  private static final int LAYOUT_DIALOGCOMPANYSTYLEEDIT = 117;

  private static final int LAYOUT_DIALOGCREATEORJOINENTERPRISE = 118;

  private static final int LAYOUT_DIALOGCUSTOMREMINDPICKER = 119;

  private static final int LAYOUT_DIALOGDELETEFRIEND = 120;

  private static final int LAYOUT_DIALOGDISBANDGROUP = 121;

  private static final int LAYOUT_DIALOGFORWARDMESSAGE = 122;

  private static final int LAYOUT_DIALOGGROUPIDNAME = 123;

  private static final int LAYOUT_DIALOGGROUPNAME = 124;

  private static final int LAYOUT_DIALOGH5FILEPREVIEWMENU = 125;

  private static final int LAYOUT_DIALOGIGNOREENTERPRISEINVITATION = 126;

  private static final int LAYOUT_DIALOGIMAGEPREVIEW = 127;

  private static final int LAYOUT_DIALOGINPUTPASSWORD = 128;

  private static final int LAYOUT_DIALOGINVITEGROUPMEMBER = 129;

  private static final int LAYOUT_DIALOGINVITEGROUPMEMBERAPPLY = 130;

  private static final int LAYOUT_DIALOGJOINMEETINGPAD = 131;

  private static final int LAYOUT_DIALOGLINESWITCHRECOMMEND = 132;

  private static final int LAYOUT_DIALOGLOGINANOTHERALERT = 133;

  private static final int LAYOUT_DIALOGMEETEDITNICKNAME = 134;

  private static final int LAYOUT_DIALOGMEETOFFALLMIC = 135;

  private static final int LAYOUT_DIALOGMEETPASS = 136;

  private static final int LAYOUT_DIALOGMEETINGAUDIOTIPS = 137;

  private static final int LAYOUT_DIALOGMEETINGBIGITEMTYPE = 138;

  private static final int LAYOUT_DIALOGMEETINGDURATIONLIMIT = 139;

  private static final int LAYOUT_DIALOGMEETINGINMANAGER = 140;

  private static final int LAYOUT_DIALOGMEETINGLEAVE = 141;

  private static final int LAYOUT_DIALOGMEETINGMICAPPLY = 142;

  private static final int LAYOUT_DIALOGMEETINGMINUTESSELECTMEMBER = 143;

  private static final int LAYOUT_DIALOGMEETINGMINUTESTRANSCRIPT = 144;

  private static final int LAYOUT_DIALOGMEETINGMORE = 145;

  private static final int LAYOUT_DIALOGMEETINGMUTE = 146;

  private static final int LAYOUT_DIALOGMEETINGPEOPLE = 147;

  private static final int LAYOUT_DIALOGMEETINGPEOPLEPAD = 148;

  private static final int LAYOUT_DIALOGMEETINGREMINDCALL = 149;

  private static final int LAYOUT_DIALOGMEETINGRESOLUTION = 150;

  private static final int LAYOUT_DIALOGMEETINGSHARE = 151;

  private static final int LAYOUT_DIALOGMEETINGSHARESCREEN = 152;

  private static final int LAYOUT_DIALOGMERGEEMAILCONFIRM = 153;

  private static final int LAYOUT_DIALOGMESSAGECOMPANYLSIT = 154;

  private static final int LAYOUT_DIALOGMESSAGEREVOKEALERT = 155;

  private static final int LAYOUT_DIALOGNOTDISTURBDATE = 156;

  private static final int LAYOUT_DIALOGPCLOGINOUT = 157;

  private static final int LAYOUT_DIALOGPRIVACYAGREEMENT = 158;

  private static final int LAYOUT_DIALOGPUNCHNOTINRANGEALERT = 159;

  private static final int LAYOUT_DIALOGPUSHSHOWCONTENT = 160;

  private static final int LAYOUT_DIALOGRESETQRCODECONFIRM = 161;

  private static final int LAYOUT_DIALOGSCHEDULEREMIND = 162;

  private static final int LAYOUT_DIALOGSCHEDULETYPESELECT = 163;

  private static final int LAYOUT_DIALOGSELECTADDMEETMEMBER = 164;

  private static final int LAYOUT_DIALOGSELECTAUDIOROUTE = 165;

  private static final int LAYOUT_DIALOGSELECTCOLOR = 166;

  private static final int LAYOUT_DIALOGSELECTPICTURE = 167;

  private static final int LAYOUT_DIALOGSELECTVIDEOAUDIOCHAT = 168;

  private static final int LAYOUT_DIALOGSENDAGAIN = 169;

  private static final int LAYOUT_DIALOGSENDMSG = 170;

  private static final int LAYOUT_DIALOGSERVICECHATTRANSFER = 171;

  private static final int LAYOUT_DIALOGSINGCHOICE = 172;

  private static final int LAYOUT_DIALOGSWITCHCONFIGURL = 173;

  private static final int LAYOUT_DIALOGSWITCHENTERPRISE = 174;

  private static final int LAYOUT_DIALOGSYSTEMPERMISSIONS = 175;

  private static final int LAYOUT_DIALOGTODOREMIND = 176;

  private static final int LAYOUT_DIALOGTWOBTNWITHTITLE = 177;

  private static final int LAYOUT_DIALOGTWOBTNWITHTODOLIST = 178;

  private static final int LAYOUT_DIALOGVOTECONFIRM = 179;

  private static final int LAYOUT_DIALOGWEBURLHANDLER = 180;

  /**
   * Entries from here to the end share the FRAGMENT prefix and take 181 through 252, which is 252
   * - 181 + 1 = 72 constants.
   */
  private static final int LAYOUT_FRAGMENTABOUTSTEADY = 181;

  private static final int LAYOUT_FRAGMENTACCOUNTCANCEL = 182;

  private static final int LAYOUT_FRAGMENTADDFRIEND = 183;

  private static final int LAYOUT_FRAGMENTADDFRIENDVERIFY = 184;

  private static final int LAYOUT_FRAGMENTADDMUTEUSER = 185;

  private static final int LAYOUT_FRAGMENTANNOUNCEMENTCONTENT = 186;

  private static final int LAYOUT_FRAGMENTANNOUNCEMENTLIST = 187;

  private static final int LAYOUT_FRAGMENTAPPMANAGE = 188;

  private static final int LAYOUT_FRAGMENTAPPMANAGEDETAIL = 189;

  private static final int LAYOUT_FRAGMENTAPPEARANCE = 190;

  private static final int LAYOUT_FRAGMENTATUSERLIST = 191;

  private static final int LAYOUT_FRAGMENTBECURRENT = 192;

  private static final int LAYOUT_FRAGMENTBIGTEXTPREVIEW = 193;

  private static final int LAYOUT_FRAGMENTBUSINESSCARDEXCHANGELIST = 194;

  private static final int LAYOUT_FRAGMENTBUSINESSCARDINFO = 195;

  private static final int LAYOUT_FRAGMENTBUSYLIST = 196;

  private static final int LAYOUT_FRAGMENTCALENDAR = 197;

  private static final int LAYOUT_FRAGMENTCALENDARDAYTIMELINE = 198;

  private static final int LAYOUT_FRAGMENTCALENDARDETAILLIST = 199;

  private static final int LAYOUT_FRAGMENTCALENDARHOME = 200;

  private static final int LAYOUT_FRAGMENTCALENDARMEMBERFILTER = 201;

  private static final int LAYOUT_FRAGMENTCALENDARMONTH = 202;

  private static final int LAYOUT_FRAGMENTCALENDARMONTHGRID = 203;

  private static final int LAYOUT_FRAGMENTCALENDARSEARCH = 204;

  private static final int LAYOUT_FRAGMENTCALENDARWEEK = 205;

  private static final int LAYOUT_FRAGMENTCHATFILECLEAN = 206;

  private static final int LAYOUT_FRAGMENTCHATGROUP = 207;

  private static final int LAYOUT_FRAGMENTCHATGROUPMERGE = 208;

  private static final int LAYOUT_FRAGMENTCHATHISTORYCALENDAR = 209;

  private static final int LAYOUT_FRAGMENTCHATHISTORYMANAGE = 210;

  private static final int LAYOUT_FRAGMENTCHATHISTORYMANAGEHOME = 211;

  private static final int LAYOUT_FRAGMENTCHATMORE = 212;

  private static final int LAYOUT_FRAGMENTCHATREADDETAIL = 213;

  private static final int LAYOUT_FRAGMENTCHATREADLIST = 214;

  private static final int LAYOUT_FRAGMENTCHOOSECOMPANY = 215;

  private static final int LAYOUT_FRAGMENTCLOCKINDETAILS = 216;

  private static final int LAYOUT_FRAGMENTCLOCKINRULE = 217;

  private static final int LAYOUT_FRAGMENTCLOUD = 218;

  private static final int LAYOUT_FRAGMENTCLOUDDOWNLOADMANAGER = 219;

  private static final int LAYOUT_FRAGMENTCLOUDDOWNLOADMANAGERCHILD = 220;

  private static final int LAYOUT_FRAGMENTCLOUDINPUTFILE = 221;

  private static final int LAYOUT_FRAGMENTCLOUDSHAREDETAILS = 222;

  private static final int LAYOUT_FRAGMENTCOLLECTMESSAGE = 223;

  private static final int LAYOUT_FRAGMENTCOLLECTMSGDETAIL = 224;

  private static final int LAYOUT_FRAGMENTCOMPANYINVITATION = 225;

  private static final int LAYOUT_FRAGMENTCONTACTCOMPANY = 226;

  private static final int LAYOUT_FRAGMENTCONTACTDEPARTMENT = 227;

  private static final int LAYOUT_FRAGMENTCONTACTGROUP = 228;

  private static final int LAYOUT_FRAGMENTCONTACTHOME = 229;

  private static final int LAYOUT_FRAGMENTCONTACTSEARCH = 230;

  private static final int LAYOUT_FRAGMENTCONTACTSELECT = 231;

  private static final int LAYOUT_FRAGMENTCONTACTSETUSERALIAS = 232;

  private static final int LAYOUT_FRAGMENTCOUNTRYAREA = 233;

  private static final int LAYOUT_FRAGMENTCOUNTRYCODE = 234;

  private static final int LAYOUT_FRAGMENTCREATENEWCALENDAR = 235;

  private static final int LAYOUT_FRAGMENTCREATENEWPUBLICCALENDAR = 236;

  private static final int LAYOUT_FRAGMENTCREATESUBSCRIPTION = 237;

  private static final int LAYOUT_FRAGMENTCUSTOMER = 238;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICECHAT = 239;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICELIST = 240;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICEWORKSPACE = 241;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICEWORKSPACEAGENT = 242;

  private static final int LAYOUT_FRAGMENTDARKMODE = 243;

  private static final int LAYOUT_FRAGMENTDOCUMENTSETTING = 244;

  private static final int LAYOUT_FRAGMENTDRAG = 245;

  private static final int LAYOUT_FRAGMENTEMAILHOME = 246;

  private static final int LAYOUT_FRAGMENTEMAILLOGIN = 247;

  private static final int LAYOUT_FRAGMENTENTERPRISEMANAGE = 248;

  private static final int LAYOUT_FRAGMENTENTERPRISEREGISTER = 249;

  private static final int LAYOUT_FRAGMENTENTERPRISEREGISTERSUCCESS = 250;

  private static final int LAYOUT_FRAGMENTENTERPRISESEARCH = 251;

  /**
   * This is the highest value, 252, and it equals the number of constants declared. A new entry
   * given the next free number would take 253 without colliding with any existing one.
   */
  private static final int LAYOUT_FRAGMENTEXTERNALCOMMUNICATIONPERMISSION = 252;

}
