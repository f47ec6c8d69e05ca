package com.teltevia.pfhonge;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;
        public static final int icon = 0x7f020001;
        public static final int ouya_icon = 0x7f020002;
        public static final int ouya_xiaomi_icon = 0x7f020003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }
    public static final class id {
        public static final int creditText = 0x7f090003;
        public static final int drawView1 = 0x7f090000;
        public static final int opText = 0x7f090002;
        public static final int readInstructions = 0x7f090001;
        public static final int tradInstructionsID = 0x7f090004;
        public static final int welcome = 0x7f090005;
    }
    public static final class layout {
        public static final int game_field = 0x7f030000;
        public static final int instructions = 0x7f030001;
        public static final int op = 0x7f030002;
        public static final int thecredits = 0x7f030003;
        public static final int tradinstructions = 0x7f030004;
    }
    public static final class menu {
        public static final int main = 0x7f080000;
    }
    public static final class raw {
        public static final int bell = 0x7f040000;
        public static final int clap = 0x7f040001;
        public static final int key = 0x7f040002;
        public static final int pfhongetheme = 0x7f040003;
        public static final int snap = 0x7f040004;
    }
    public static final class string {
        public static final int action_settings = 0x7f060000;
        public static final int app_name = 0x7f060001;
        public static final int bluewins = 0x7f060002;
        public static final int copyright = 0x7f060003;
        public static final int creditmenu = 0x7f060004;
        public static final int creditsstring = 0x7f060005;
        public static final int credittitle = 0x7f060006;
        public static final int exit = 0x7f060007;
        public static final int gamepaused = 0x7f060008;
        public static final int gamepausedb = 0x7f060009;
        public static final int hello_world = 0x7f06000a;
        public static final int instructionmenu = 0x7f06000b;
        public static final int instructiontitle = 0x7f06000c;
        public static final int opText = 0x7f06000d;
        public static final int opmenu = 0x7f06000e;
        public static final int optitle = 0x7f06000f;
        public static final int originalplays = 0x7f060010;
        public static final int pressafinish = 0x7f060011;
        public static final int pressbfinish = 0x7f060012;
        public static final int redwins = 0x7f060013;
        public static final int scoreplays = 0x7f060014;
        public static final int theinstructions = 0x7f060015;
        public static final int tradinstructionmenu = 0x7f060016;
        public static final int tradinstructionsString = 0x7f060017;
        public static final int tradinstuctiontitle = 0x7f060018;
        public static final int twoplayeroriginal = 0x7f060019;
        public static final int twoplayerscore = 0x7f06001a;
        public static final int utounlock = 0x7f06001b;
        public static final int website = 0x7f06001c;
        public static final int welcometo = 0x7f06001d;
        public static final int xtounlock = 0x7f06001e;
        public static final int youvsouya = 0x7f06001f;
        public static final int youvsscore = 0x7f060020;
        public static final int ytounlock = 0x7f060021;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
}
