package com.telrora.FlyingAces;

public final class R {
    public static final class array {
        public static final int game_modes=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int achievements=0x7f020000;
        public static final int game_difficult=0x7f020001;
        public static final int game_easy=0x7f020002;
        public static final int game_hardcore=0x7f020003;
        public static final int game_helicopters=0x7f020004;
        public static final int game_never_ending=0x7f020005;
        public static final int game_normal=0x7f020006;
        public static final int game_professional=0x7f020007;
        public static final int game_radar=0x7f020008;
        public static final int game_storm=0x7f020009;
        public static final int game_time_trial=0x7f02000a;
        public static final int game_traffic=0x7f02000b;
        public static final int gamemodes=0x7f02000c;
        public static final int highscore=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int instructions=0x7f02000f;
        public static final int instructions1=0x7f020010;
        public static final int instructions2=0x7f020011;
        public static final int instructions3=0x7f020012;
        public static final int instructions4=0x7f020013;
        public static final int mode_play=0x7f020014;
        public static final int mode_scores=0x7f020015;
        public static final int mode_statistics=0x7f020016;
        public static final int ribbon=0x7f020017;
        public static final int scores_down=0x7f020018;
        public static final int scores_me=0x7f020019;
        public static final int scores_up=0x7f02001a;
    }
    public static final class id {
        public static final int AbsoluteLayout01=0x7f060001;
        public static final int LinearLayout01=0x7f060000;
        public static final int LinearLayout02=0x7f060004;
        public static final int LinearLayout03=0x7f060006;
        public static final int TextView01=0x7f060007;
        public static final int TextView02=0x7f060009;
        public static final int btnAchievementsBack=0x7f060003;
        public static final int btnGameModesBack=0x7f06000b;
        public static final int btnHighScoreLeft=0x7f060012;
        public static final int btnHighScoreRight=0x7f060011;
        public static final int btnHighScoresBack=0x7f060010;
        public static final int btnHighScoresFindMe=0x7f06000f;
        public static final int btnHighScoresTop=0x7f06000e;
        public static final int btnInstructionsBack=0x7f06001b;
        public static final int btnInstructionsNext=0x7f06001a;
        public static final int imgHighScoreGame=0x7f060014;
        public static final int imgRibbon=0x7f060005;
        public static final int instructionsBack=0x7f060019;
        public static final int listGameModes=0x7f06000c;
        public static final int listHighscores=0x7f060013;
        public static final int lstAchievements=0x7f060002;
        public static final int txtDesc=0x7f06000a;
        public static final int txtGameModeItem=0x7f06000d;
        public static final int txtLine=0x7f060018;
        public static final int txtName=0x7f060016;
        public static final int txtPosition=0x7f060015;
        public static final int txtScore=0x7f060017;
        public static final int txtTitle=0x7f060008;
    }
    public static final class layout {
        public static final int achievements=0x7f030000;
        public static final int achievements_list=0x7f030001;
        public static final int game_modes=0x7f030002;
        public static final int game_modes_list=0x7f030003;
        public static final int highscores=0x7f030004;
        public static final int highscores_item=0x7f030005;
        public static final int highscores_one_line=0x7f030006;
        public static final int instructions=0x7f030007;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
