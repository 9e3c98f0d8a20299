/*
 * Stored through TicketInfoRepository, which changes the flag only on the first row it reads.
 */
package com.ralvitia.networklib.db;

/**
 * Holds the ticket number and service log enabled info
 */
public class TicketInfo {

    /**
     * Primary key the DAO's update uses to find the row.
     */
    private Long id;

    private String ticketNumber;
    /**
     * Boxed, so it stays null until set; unset differs from false.
     */
    private Boolean serviceLogEnable;

    public TicketInfo(Long id, String ticketNumber, Boolean serviceLogEnable) {
        this.id = id;
        this.ticketNumber = ticketNumber;
        this.serviceLogEnable = serviceLogEnable;
    }

    public TicketInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public Boolean getServiceLogEnable() {
        return serviceLogEnable;
    }

    public void setServiceLogEnable(Boolean serviceLogEnable) {
        this.serviceLogEnable = serviceLogEnable;
    }
}
