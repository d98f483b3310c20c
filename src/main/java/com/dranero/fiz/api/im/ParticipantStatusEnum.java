package com.dranero.fiz.api.im;

/**
 * The status of the participant in the related thread
 */
public enum ParticipantStatusEnum
{
    /**
     * Participant can write and read
     */
    NORMAL,
    /**
     * Creator of the thread by default he can add participant, remove the thread
     * and participant from the thread.
     */
    CREATOR,
    
    /**
     * Participant can read but not send message in mandatory but technical group
     */
    READONLY,
    /**
     * The participant blocked the thread. He cannot add new user and send message
     * anymore until unblocking the thread. Once the thread is 
     * blocked no new user can be added and of course the blocked user is gone.
     */
    BLOCKED,
    /**
     * The text of the message is deleted (also all the content field of this Interface) but the has
     * already basic right to access to the message list of the thread. This participant will never be
     * accessible anymore.  
     */
    DELETED,
    /**
     * Non-backward compatibility bypass
     */
    SOMETHING_ELSE;
}
