/*
 * Holds one shared set of game sounds: short clips in a SoundPool, plus two MediaPlayers, one for
 * a single effect and one for looping background music. getInstance builds the set on its first
 * call with that call's context and returns the same object afterwards. Every play call first
 * checks the user Setting: the music player and effect player follow the music switch, and the
 * pool clips follow the sound switch. A changed setting therefore takes effect on the next call.
 */
package com.jalretia.game.jigsaw.play;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.jalretia.game.jigsaw.R;
import com.jalretia.game.jigsaw.data.Setting;

/**
 * 拼图过程中音乐管理
 * */
public final class SoundManager {
	/**
	 * Keeps the context from the first getInstance call; contexts passed later are ignored.
	 */
	private static SoundManager instance = null;
  private Context context = null;

  private SoundPool soundPool = null;
  /**
   * Ids returned by SoundPool.load. The field names follow load order, not the raw resource
   * numbers, e.g. soundTwo holds snd_04.
   */
  private int soundOne = 0;
  private int soundTwo = 0;
  private int soundThree = 0;
  private int soundFour = 0;
  private int soundFive = 0;
  private int soundSix = 0;
  private int soundSeven = 0;
  private int soundEight = 0;
  private int soundNine = 0;
  private int soundTen = 0;
  private int soundEleven = 0;
  private int soundTwelve = 0;
  
  private MediaPlayer effectPlayer = null;
  private MediaPlayer musicPlayer = null;
  
  private SoundManager(Context context) {
    this.context = context;
    //Android对声音的处理是由AudioFlinger这个服务组件负责混帧然后一起输出的，而每个音频流对应一个声音类型，
    //	输出设备管理类通过设备状态和音频流类型等参数来选择合适的输出设备
    this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    this.soundOne = soundPool.load(this.context, R.raw.snd_01, 1);
    this.soundTwo = soundPool.load(this.context, R.raw.snd_04, 1);
    this.soundThree = soundPool.load(this.context, R.raw.snd_03, 1);
    this.soundFour = soundPool.load(this.context, R.raw.snd_02, 1);
    this.soundFive = soundPool.load(this.context, R.raw.snd_06, 1);
    this.soundSix = soundPool.load(this.context, R.raw.snd_09, 1);
    this.soundSeven = soundPool.load(this.context, R.raw.snd_12, 1);
    this.soundEight = soundPool.load(this.context, R.raw.snd_13, 1);
    this.soundNine = soundPool.load(this.context, R.raw.snd_07, 1);
    this.soundTen = soundPool.load(this.context, R.raw.snd_08, 1);
    this.soundEleven = soundPool.load(this.context, R.raw.snd_00, 1);
    this.soundTwelve =soundPool.load(this.context, R.raw.snd_11, 1);
    
    this.effectPlayer = MediaPlayer.create(this.context, R.raw.snd_10);
    this.musicPlayer = MediaPlayer.create(this.context, R.raw.snd_05);
    // Only the background music loops; the effect player plays once and reports through the
    // listener given to playEffectMusic.
    this.musicPlayer.setLooping(true);
  }
  
  public static SoundManager getInstance(Context context){
  	if(SoundManager.instance == null){
  		SoundManager.instance = new SoundManager(context);
  	}
  	
  	return SoundManager.instance;
  }

  /**
   * Starts only when music is enabled and the player is not already playing, so repeated calls do
   * not restart it; after pauseMusic it resumes from where it paused.
   */
  public final void playMusic(){
  	if(Setting.getInstance(context).isMusicEnabled()){
  		if(musicPlayer != null){
  			if(!musicPlayer.isPlaying()){
  				musicPlayer.start();
  			}
  		}
  	}
  	
  }
  
  /**
   * Returns true only when start was called. On false the listener was not attached for this play,
   * so the caller must not wait for it.
   */
  public final boolean playEffectMusic(MediaPlayer.OnCompletionListener listener){
  	boolean result = false;
  	
  	if(Setting.getInstance(context).isMusicEnabled()){
  		if(effectPlayer != null){
  			effectPlayer.setOnCompletionListener(listener);
  			effectPlayer.start();
  			
  			result = true;
  		}
  	}
  	
  	return result;
  }
  
  public final void pauseMusic(){
  	if(musicPlayer != null){
  		if(musicPlayer.isPlaying()){
  			musicPlayer.pause();
  		}
  	}
  }
  
  public final void stopMusic(){
  	// Pauses rather than stops, so playMusic resumes from the same point; pauseMusic leaves a
  	// player that is not playing alone, as pausing it then would put it in its error state.
  	pauseMusic();
  }
  
  /**
   * Each playSound method plays its clip once at full volume on both channels, with priority 0, no
   * repeat and normal rate. It does nothing when sound is off or the stored id is 0.
   */
  public final void playSoundOne(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundOne != 0){
  			soundPool.play(soundOne, 1.0F, 1.0F, 0, 0, 1.0F);
  		}
  	}
  }
  
  public final void playSoundTwo(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundTwo != 0){
  			soundPool.play(soundTwo, 1.0F, 1.0F, 0, 0, 1.0F);  
  		}
  	}  	
  }
  
  /**
   * From here on the method number and the field number differ: Three plays soundFive, Four
   * soundSeven, Five soundFour, Six soundSix, Seven soundEight, Eight soundNine, Nine soundTen,
   * Ten soundEleven and Eleven soundTwelve. soundThree is reached only through playBusySound.
   */
  public final void playSoundThree(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundFive != 0){
  			soundPool.play(soundFive, 1.0F, 1.0F, 0, 0, 1.0F); 
  		}
  	}  	
  }
  
  public final void playSoundFour(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundSeven != 0){
  			soundPool.play(soundSeven, 1.0F, 1.0F, 0, 0, 1.0F); 
  		}
  	}  	
  }
  
  public final void playSoundFive(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundFour != 0){
  			soundPool.play(soundFour, 1.0F, 1.0F, 0, 0, 1.0F); 
  		}
  	}  	
  }
  
  public final void playSoundSix(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundSix != 0){
  			soundPool.play(soundSix, 1.0F, 1.0F, 0, 0, 1.0F); 
  		}
  	}  	
  }
  
  public final void playSoundSeven(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundEight != 0){
  			soundPool.play(soundEight, 1.0F, 1.0F, 0, 0, 1.0F); 
  		}
  	}  	
  }
  
  public final void playSoundEight(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundNine != 0){
  			soundPool.play(soundNine, 1.0F, 1.0F, 0, 0, 1.0F);  
  		}
  	}  	
  }
  
  public final void playSoundNine(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundTen != 0){
  			soundPool.play(soundTen, 1.0F, 1.0F, 0, 0, 1.0F);  
  		}
  	}  	
  }
  
  public final void playSoundTen(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundEleven != 0){
  			soundPool.play(soundEleven, 1.0F, 1.0F, 0, 0, 1.0F);  
  		}
  	}  	
  }
  
  public final void playSoundEleven(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundTwelve != 0){
  			soundPool.play(soundTwelve, 1.0F, 1.0F, 0, 0, 1.0F);  
  		}
  	}  	
  }
  
  /**
   * 忙碌提示音：播放 soundThree。
   */
  public final void playBusySound(){
  	if(Setting.getInstance(context).isSoundEnabled()){
  		if(soundThree != 0){
  			soundPool.play(soundThree, 1.0F, 1.0F, 0, 0, 1.0F);
  		}
  	}
  }
}
