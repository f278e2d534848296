package cn.allerex;

public final class R {

    public static final class drawable {
        public static final int u1f61d=0x7f020226;
        public static final int u1f61e=0x7f020227;
        public static final int u1f61f=0x7f020228;

        public static final int u1f621=0x7f020229;
        public static final int u1f622=0x7f02022a;
        public static final int u1f623=0x7f02022b;

        public static final int u1f624=0x7f02022c;

        public static final int u1f628=0x7f02022d;

        public static final int u1f629=0x7f02022e;

        public static final int u1f62a=0x7f02022f;

        public static final int u1f62b=0x7f020230;

        public static final int u1f62c=0x7f020231;

        public static final int u1f62d=0x7f020232;
        public static final int u1f62e=0x7f020233;
        public static final int u1f62f=0x7f020234;

        public static final int u1f630=0x7f020235;

        public static final int u1f631=0x7f020236;

        public static final int u1f632=0x7f020237;

        public static final int u1f633=0x7f020238;

        public static final int u1f634=0x7f020239;

        public static final int u1f635=0x7f02023a;

        public static final int u1f636=0x7f02023b;

        public static final int u1f637=0x7f02023c;
        public static final int u1f648=0x7f02023d;
        public static final int u1f649=0x7f02023e;

        public static final int u1f64a=0x7f02023f;

        public static final int u1f64f=0x7f020240;

        public static final int u1f680=0x7f020241;
        public static final int u1f6ab=0x7f020242;

        public static final int u1f6b2=0x7f020243;

        public static final int u1f6bf=0x7f020244;
        public static final int u23f0=0x7f020245;
        public static final int u23f3=0x7f020246;

        public static final int u2600=0x7f020247;

        public static final int u2601=0x7f020248;
        public static final int u2614=0x7f020249;

        public static final int u2615=0x7f02024a;

        public static final int u261d=0x7f02024b;
        public static final int u263a=0x7f02024c;

        public static final int u26a1=0x7f02024d;
        public static final int u26bd=0x7f02024e;

        public static final int u26c4=0x7f02024f;
        public static final int u26c5=0x7f020250;

        public static final int u270a=0x7f020251;

        public static final int u270b=0x7f020252;
        public static final int u270c=0x7f020253;
        public static final int u270f=0x7f020254;

        public static final int u2744=0x7f020255;
        public static final int u2b50=0x7f020256;

        public static final int umeng_socialize_action_back=0x7f020257;
        public static final int umeng_socialize_action_back_normal=0x7f020258;
        public static final int umeng_socialize_action_back_selected=0x7f020259;
        public static final int umeng_socialize_at_button=0x7f02025a;

        public static final int umeng_socialize_at_normal=0x7f02025b;
        public static final int umeng_socialize_at_selected=0x7f02025c;
        public static final int umeng_socialize_bind_bg=0x7f02025d;
        public static final int umeng_socialize_button_blue=0x7f02025e;

        public static final int umeng_socialize_button_grey=0x7f02025f;
        public static final int umeng_socialize_button_grey_blue=0x7f020260;
        public static final int umeng_socialize_button_login=0x7f020261;
        public static final int umeng_socialize_button_login_normal=0x7f020262;

        public static final int umeng_socialize_button_login_pressed=0x7f020263;
        public static final int umeng_socialize_button_red=0x7f020264;
        public static final int umeng_socialize_button_red_blue=0x7f020265;
        public static final int umeng_socialize_button_white=0x7f020266;

        public static final int umeng_socialize_button_white_blue=0x7f020267;
        public static final int umeng_socialize_default_avatar=0x7f020268;
        public static final int umeng_socialize_douban_off=0x7f020269;
        public static final int umeng_socialize_douban_on=0x7f02026a;

        public static final int umeng_socialize_facebook=0x7f02026b;
        public static final int umeng_socialize_fetch_image=0x7f02026c;
        public static final int umeng_socialize_follow_check=0x7f02026d;
        public static final int umeng_socialize_follow_off=0x7f02026e;

        public static final int umeng_socialize_follow_on=0x7f02026f;
        public static final int umeng_socialize_google=0x7f020270;
        public static final int umeng_socialize_light_bar_bg=0x7f020271;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f020272;

        public static final int umeng_socialize_location_ic=0x7f020273;
        public static final int umeng_socialize_location_off=0x7f020274;
        public static final int umeng_socialize_location_on=0x7f020275;
        public static final int umeng_socialize_nav_bar_bg=0x7f020276;

        public static final int umeng_socialize_nav_bar_bg_pad=0x7f020277;
        public static final int umeng_socialize_oauth_check=0x7f020278;
        public static final int umeng_socialize_oauth_check_off=0x7f020279;
        public static final int umeng_socialize_oauth_check_on=0x7f02027a;

        public static final int umeng_socialize_qq_off=0x7f02027b;
        public static final int umeng_socialize_qq_on=0x7f02027c;
        public static final int umeng_socialize_qzone_off=0x7f02027d;
        public static final int umeng_socialize_qzone_on=0x7f02027e;

        public static final int umeng_socialize_refersh=0x7f02027f;
        public static final int umeng_socialize_renren_off=0x7f020280;
        public static final int umeng_socialize_renren_on=0x7f020281;
        public static final int umeng_socialize_search_icon=0x7f020282;

        public static final int umeng_socialize_shape_solid_black=0x7f020283;
        public static final int umeng_socialize_shape_solid_grey=0x7f020284;
        public static final int umeng_socialize_share_music=0x7f020285;
        public static final int umeng_socialize_share_pic=0x7f020286;

        public static final int umeng_socialize_share_to_button=0x7f020287;
        public static final int umeng_socialize_share_transparent_corner=0x7f020288;
        public static final int umeng_socialize_share_video=0x7f020289;
        public static final int umeng_socialize_shareboard_item_background=0x7f02028a;

        public static final int umeng_socialize_sidebar_normal=0x7f02028b;
        public static final int umeng_socialize_sidebar_selected=0x7f02028c;
        public static final int umeng_socialize_sidebar_selector=0x7f02028d;
        public static final int umeng_socialize_sina_off=0x7f02028e;

        public static final int umeng_socialize_sina_on=0x7f02028f;
        public static final int umeng_socialize_title_back_bt=0x7f020290;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020291;
        public static final int umeng_socialize_title_back_bt_selected=0x7f020292;

        public static final int umeng_socialize_title_right_bt=0x7f020293;
        public static final int umeng_socialize_title_right_bt_normal=0x7f020294;
        public static final int umeng_socialize_title_right_bt_selected=0x7f020295;
        public static final int umeng_socialize_title_tab_button_left=0x7f020296;

        public static final int umeng_socialize_title_tab_button_right=0x7f020297;
        public static final int umeng_socialize_title_tab_left_normal=0x7f020298;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f020299;
        public static final int umeng_socialize_title_tab_right_normal=0x7f02029a;

        public static final int umeng_socialize_title_tab_right_pressed=0x7f02029b;
        public static final int umeng_socialize_twitter=0x7f02029c;
        public static final int umeng_socialize_tx_off=0x7f02029d;
        public static final int umeng_socialize_tx_on=0x7f02029e;

        public static final int umeng_socialize_wechat=0x7f02029f;
        public static final int umeng_socialize_wechat_gray=0x7f0202a0;
        public static final int umeng_socialize_window_shadow_pad=0x7f0202a1;
        public static final int umeng_socialize_wxcircle=0x7f0202a2;

        public static final int umeng_socialize_wxcircle_gray=0x7f0202a3;
        public static final int umeng_socialize_x_button=0x7f0202a4;
        public static final int upload=0x7f0202a5;
        public static final int w001=0x7f0202a6;

        public static final int w002=0x7f0202a7;
        public static final int w003=0x7f0202a8;
        public static final int waichu=0x7f0202a9;
        public static final int waichubaobiao=0x7f0202aa;
        public static final int waichuqiandao=0x7f0202ab;
        public static final int wangpan_detail_delete=0x7f0202ac;
        public static final int wangpan_detail_moren=0x7f0202ad;
        public static final int wangpan_detail_share=0x7f0202ae;
        public static final int wangpan_detail_touyin=0x7f0202af;
        public static final int wangpan_detail_xiazai=0x7f0202b0;
        public static final int wangpan_top_list=0x7f0202b1;
        public static final int wangpan_top_sousuo=0x7f0202b2;
        public static final int wangpan_top_tianjia=0x7f0202b3;
        public static final int wangye=0x7f0202b4;
        public static final int webban=0x7f0202b5;
        public static final int wechat=0x7f0202b6;
        public static final int weimoren=0x7f0202b7;
        public static final int weizi=0x7f0202b8;
        public static final int welcome_bg=0x7f0202b9;
        public static final int whatsnew_btn_nor=0x7f0202ba;
        public static final int whatsnew_btn_pressed=0x7f0202bb;
        public static final int wheel_bg=0x7f0202bc;
        public static final int wheel_timebtn=0x7f0202bd;
        public static final int wheel_val=0x7f0202be;
        public static final int whiteback=0x7f0202bf;
        public static final int wificj=0x7f0202c0;
        public static final int wofaqide=0x7f0202c1;
        public static final int wupinglingyong=0x7f0202c2;
        public static final int wuxian=0x7f0202c3;
        public static final int wuxiantouyin=0x7f0202c4;
        public static final int wuxiantouyinbeijing=0x7f0202c5;
        public static final int wxcircle=0x7f0202c6;
        public static final int xialajiantou=0x7f0202c7;
        public static final int xiangjiaz=0x7f0202c8;
        public static final int xiangmu_1=0x7f0202c9;
        public static final int xiangmu_2=0x7f0202ca;
        public static final int xiangmu_3=0x7f0202cb;
        public static final int xiaoxi_bj=0x7f0202cc;
        public static final int xiaoxi_bj2=0x7f0202cd;
        public static final int xiaoxileft=0x7f0202ce;
        public static final int xiayibu=0x7f0202cf;
        public static final int xiugaimingzi=0x7f0202d0;
        public static final int xuanzan=0x7f0202d1;
        public static final int xuzhi2x=0x7f0202d2;
        public static final int yhphoto=0x7f0202d3;
        public static final int youjian=0x7f0202d4;
        public static final int youjiantianjia=0x7f0202d5;

        public static final int yuan=0x7f0202d6;
        public static final int yuanjiao=0x7f0202d7;
        public static final int yueliang=0x7f0202d8;
        public static final int zanl=0x7f0202d9;
        public static final int zanxuan=0x7f0202da;
        public static final int zanxuanz=0x7f0202db;
        public static final int zhaopianku=0x7f0202dc;
        public static final int zhensanjiao=0x7f0202dd;
        public static final int zidingyi=0x7f0202de;
    }

    public static final class id {
        public static final int C=0x7f050016;
        public static final int CE=0x7f050015;
        public static final int CES=0x7f05000f;
        public static final int CS=0x7f050013;
        public static final int CSE=0x7f050011;
        public static final int EC=0x7f050014;
        public static final int ECS=0x7f050010;
        public static final int FILL=0x7f05004e;
        public static final int RCFill=0x7f050018;
        public static final int RCStroke=0x7f050017;
        public static final int SC=0x7f050012;
        public static final int SCE=0x7f05000e;
        public static final int STROKE=0x7f05004d;
        public static final int Text_daiwoshenpi_baoxiaojine=0x7f050233;
        public static final int Text_daiwoshenpi_baoxiaoshuoming=0x7f050234;
        public static final int Text_daiwoshenpijiaokuan_jiaokuanjine=0x7f0500fc;
        public static final int Text_daiwoshenpijiaokuan_jiaokuanshuoming=0x7f0500fe;
        public static final int Text_jiaokuanshenqing_jiaokuanshuoming=0x7f0501f5;
        public static final int Text_myjiaokuanshengqing_jiaokuanjine=0x7f0501f3;
        public static final int Text_shengqingren_baoxiaojine=0x7f050357;
        public static final int Text_shengqingren_neirong=0x7f050358;
        public static final int Textview_shengqing_beizhu_xiugai=0x7f050349;
        public static final int Textview_shengqing_xuzhi_xiugai=0x7f050351;
        public static final int account=0x7f050586;
        public static final int action_settings=0x7f0505fb;
        public static final int activity_selectimg_send=0x7f050322;
        public static final int activity_user_info_updata_imageview=0x7f05039f;
        public static final int activity_user_info_updata_imageview1=0x7f0503a3;
        public static final int activity_user_info_updata_imageview2=0x7f0503aa;
        public static final int activity_user_info_updata_imageview3=0x7f0503af;
        public static final int address_deBug_map=0x7f0501a4;
        public static final int answer_id=0x7f050576;
        public static final int back=0x7f050538;
        public static final int bar=0x7f0501af;
        public static final int bbb=0x7f0504c6;
        public static final int board=0x7f05037c;
        public static final int both=0x7f050003;
        public static final int bottom_layout=0x7f05053a;
        public static final int btnCancel=0x7f05056a;
        public static final int btnSubmit=0x7f05056b;
        public static final int btn_cancel=0x7f05056d;
        public static final int btn_daiwoshenpi_jujue=0x7f05023b;
        public static final int btn_daiwoshenpi_tongyi=0x7f05023a;
        public static final int btn_daiwoshenpifapiao_jujue=0x7f0500e2;
        public static final int btn_daiwoshenpifapiao_tongyi=0x7f0500e1;
        public static final int btn_daiwoshenpihuodong_jujue=0x7f0500f6;
        public static final int btn_daiwoshenpihuodong_tongyi=0x7f0500f5;
        public static final int btn_daiwoshenpijiaokuan_jujue=0x7f050108;
        public static final int btn_daiwoshenpijiaokuan_tongyi=0x7f050107;
        public static final int btn_daiwoshenpiqingjia_jujue=0x7f05011e;
        public static final int btn_daiwoshenpiqingjia_tongyi=0x7f05011d;
        public static final int btn_daiwoshenpiqita_jujue=0x7f05012a;
        public static final int btn_daiwoshenpiqita_tongyi=0x7f050129;
        public static final int btn_isOK=0x7f05056f;
        public static final int button=0x7f0505a9;
        public static final int button1=0x7f0500a6;
        public static final int button5=0x7f0503c3;
        public static final int button_Synchronous_tongbu=0x7f050368;
        public static final int button_chuangjian=0x7f050315;
        public static final int button_datepic_qued=0x7f0505f4;
        public static final int button_delete_bianji=0x7f0503e8;
        public static final int button_detepic_qu=0x7f0505f3;
        public static final int button_fragment_sign=0x7f050442;
        public static final int button_introduce=0x7f0505ac;
        public static final int button_myfapiaoshengqing_chexiao=0x7f0501e3;
        public static final int button_myhuodongshengqing_chexiao=0x7f050243;
        public static final int button_myjiaokuangshengqing_chexiao=0x7f0501f0;
        public static final int button_myqingjiashengqing_chexiao=0x7f050213;
        public static final int button_next=0x7f0502d7;
        public static final int button_note_waichuqiandao=0x7f0503b9;
        public static final int button_oid=0x7f050293;
        public static final int button_oid_goumai=0x7f050294;
        public static final int button_paishe_upload=0x7f05038b;
        public static final int button_process_delect=0x7f05055e;
        public static final int button_qitashengqing_wancheng=0x7f050223;
        public static final int button_shengpi_detail_wancheng=0x7f050262;
        public static final int button_shengpi_people_shengqing=0x7f050343;
        public static final int button_shengqing_fujian_shengqing=0x7f05034c;
        public static final int button_shengqingren_wancheng=0x7f050356;
        public static final int button_submit=0x7f05038d;
        public static final int button_submit_userinfo_update=0x7f050391;
        public static final int button_touxian_upload=0x7f05038a;
        public static final int button_wanchen=0x7f0502dd;
        public static final int button_waichuqiandao=0x7f0503ba;
        public static final int button_xiugaimydevicemingzi=0x7f0503da;
        public static final int calendar=0x7f05040f;
        public static final int call_finish=0x7f050577;
        public static final int calling_state=0x7f05057b;
        public static final int camera=0x7f05037b;
        public static final int cancel=0x7f050539;
        public static final int catalog=0x7f050514;
        public static final int choose_back=0x7f050548;
        public static final int choosedbt=0x7f05054d;
        public static final int circle=0x7f05000d;
        public static final int conversation=0x7f0503e0;
        public static final int conversationlist=0x7f0503e1;
        public static final int container=0x7f050573;
        public static final int day=0x7f050499;
        public static final int description=0x7f050589;
        public static final int dialog=0x7f050334;
        public static final int disabled=0x7f050000;
        public static final int editText=0x7f050323;
        public static final int editText1=0x7f0500a4;
        public static final int editText2=0x7f0500a5;
        public static final int editText_activity_user_info_updata_name=0x7f050393;
        public static final int editText_addcompany_dianhua=0x7f05006d;
        public static final int editText_addcompany_dizhi=0x7f050071;
        public static final int editText_addcompany_jieshao=0x7f050074;
        public static final int editText_addcompany_minc=0x7f050069;
        public static final int editText_addevent_neirong=0x7f050077;
        public static final int editText_addlinkman_company=0x7f050084;
        public static final int editText_addlinkman_dianhua=0x7f050082;
        public static final int editText_addlinkman_jieshao=0x7f050086;
        public static final int editText_addlinkman_name=0x7f050081;
        public static final int editText_baoxiaojine=0x7f050274;
        public static final int editText_content=0x7f0503d7;
        public static final int editText_creationprocess_neir=0x7f0500b5;
        public static final int editText_department=0x7f050387;
        public static final int editText_department_bumen=0x7f05012e;
        public static final int editText_fragment_sign_comment=0x7f05045f;
        public static final int editText_jos=0x7f050389;
        public static final int editText_member_sousuo=0x7f0501c0;
        public static final int editText_name=0x7f0503d4;
        public static final int editText_newproject_gaishu=0x7f050255;
        public static final int editText_newproject_xiangmum=0x7f050254;
        public static final int editText_next_job=0x7f0502dc;
        public static final int editText_pator_sousuo=0x7f0502b5;
        public static final int editText_person_name=0x7f0502d4;
        public static final int editText_person_phone=0x7f0502d6;
        public static final int editText_person_shouji=0x7f0502d5;
        public static final int editText_seachcompany_minc=0x7f05031d;
        public static final int editText_seachcompany_sousuo=0x7f050321;
        public static final int editText_search_mail=0x7f0501aa;
        public static final int editText_shengpi_people_jine=0x7f05033f;
        public static final int editText_shengpi_people_neirong=0x7f05033d;
        public static final int editText_shengqingneirong=0x7f050271;
        public static final int editText_sousuo=0x7f05042c;
        public static final int editText_telephone=0x7f050385;
        public static final int editText_top=0x7f050558;
        public static final int editText_uname=0x7f050383;
        public static final int editText_waichu_dialog=0x7f0505f2;
        public static final int editText_xiugaimudevice=0x7f0503db;
        public static final int editText_zhuti=0x7f0503d6;
        public static final int enter=0x7f05058a;
        public static final int et_baoxiaoshenqing_baoxiaoshuoming=0x7f050090;
        public static final int et_daiwoshenpihuodong_huodongshuoming=0x7f0500f0;
        public static final int et_fapiaoshenqing_fapiaojine=0x7f05013d;
        public static final int et_fapiaoshenqing_fapiaoshiyou=0x7f05013a;
        public static final int et_huodongshenqing_huodongshuoming=0x7f050155;
        public static final int et_jiaokuangshenqing_jiaokuangjine=0x7f050164;
        public static final int et_jiaokuangshenqing_jiaokuangshuoming=0x7f050166;
        public static final int et_myhuodongshenqing_huodongshuoming=0x7f05024e;
        public static final int et_qingjiashenqing_qingjiashiyou=0x7f050311;
        public static final int et_qitashenqing_biaoti=0x7f050303;
        public static final int et_qitashenqing_shiyou=0x7f050305;
        public static final int file=0x7f050545;
        public static final int fileGridView=0x7f050543;
        public static final int file_back=0x7f050546;
        public static final int file_image=0x7f050547;
        public static final int filenum=0x7f050549;
        public static final int fl_inner=0x7f050565;
        public static final int flip=0x7f050008;
        public static final int follow=0x7f05058b;
        public static final int fragement_chat=0x7f0501b4;
        public static final int fragement_myshengpi=0x7f050450;
        public static final int fragement_rukou=0x7f0501b2;
        public static final int fragement_shebei=0x7f0501b6;
        public static final int fragement_shengpi=0x7f0501b5;
        public static final int fragement_shengpiInfo=0x7f05044f;
        public static final int fragement_touyin=0x7f05043b;
        public static final int fragement_wangpan=0x7f05043a;
        public static final int fragment_daiwoshenpi=0x7f050451;
        public static final int fragment_kaoqing=0x7f050444;
        public static final int fragment_sign=0x7f050445;
        public static final int fragment_wanpan_viewpager=0x7f050479;
        public static final int frameLayout_personalifo=0x7f0502d2;
        public static final int func=0x7f050588;
        public static final int gallery01=0x7f0501a0;
        public static final int gallery_back=0x7f05053f;
        public static final int gallery_del=0x7f050540;
        public static final int gesturepwd_creat_gap1=0x7f05047f;
        public static final int gesturepwd_creat_gap2=0x7f05048a;
        public static final int gesturepwd_creat_gap3=0x7f05048c;
        public static final int gesturepwd_creat_gap4=0x7f05048e;
        public static final int gesturepwd_create_lockview=0x7f05048d;
        public static final int gesturepwd_create_text=0x7f05048b;
        public static final int gesturepwd_setting_preview=0x7f050480;
        public static final int gesturepwd_setting_preview_0=0x7f050481;
        public static final int gesturepwd_setting_preview_1=0x7f050482;
        public static final int gesturepwd_setting_preview_2=0x7f050483;
        public static final int gesturepwd_setting_preview_3=0x7f050484;
        public static final int gesturepwd_setting_preview_4=0x7f050485;
        public static final int gesturepwd_setting_preview_5=0x7f050486;
        public static final int gesturepwd_setting_preview_6=0x7f050487;
        public static final int gesturepwd_setting_preview_7=0x7f050488;
        public static final int gesturepwd_setting_preview_8=0x7f050489;
        public static final int gesturepwd_unlock_face=0x7f050491;
        public static final int gesturepwd_unlock_failtip=0x7f050493;
        public static final int gesturepwd_unlock_forget=0x7f050495;
        public static final int gesturepwd_unlock_lockview=0x7f050494;
        public static final int gesturepwd_unlock_text=0x7f050492;
        public static final int gridView_imgs=0x7f05051f;
        public static final int gridView_myshengpi_fujian_shuju=0x7f05023e;
        public static final int gridView_shengpi_people_upload=0x7f050342;
        public static final int gridView_shengqing_fujian_shuju=0x7f05034e;
    }

}
